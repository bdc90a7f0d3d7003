package shared.modules.scanner.manager

import com.pelnemex.documentscan.account.bean.UserInfo

/** The signed-in user of the recommend VIP page: tokens and user record, null when signed out. */
class LoginManager private constructor() {
    fun isLogin() = lib.base.account.manager.LoginManager.getInstance().isLogin()

    val userInfo: UserInfo? get() = UserInfo.current()

    companion object {
        private val INSTANCE = LoginManager()

        @JvmStatic
        fun getInstance() = INSTANCE
    }
}

/** The signed-in user's VIP state (lib.base.account.manager.VipManager). */
typealias VipManager = lib.base.account.manager.VipManager
