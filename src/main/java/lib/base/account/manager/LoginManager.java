package lib.base.account.manager;

import com.dratalor.commondata.LoginDataManager;
import com.dratalor.commondata.bean.BaseUserInfo;

/** The signed-in user as the VIP screens ask for it: the one LoginDataManager stores. */
public final class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /** A user is signed in when one is stored with a token. */
    public boolean isLogin() {
        BaseUserInfo user = getUserInfo();
        return user != null && user.getApi_token() != null && !user.getApi_token().isEmpty();
    }

    public BaseUserInfo getUserInfo() {
        return LoginDataManager.getInstance().getCurrentData();
    }
}
