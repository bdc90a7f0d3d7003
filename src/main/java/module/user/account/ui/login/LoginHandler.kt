package module.user.account.ui.login

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.dratalor.commondata.bean.BaseUserInfo
import com.pelnemex.account.ui.activity.AccountLoginActivity
import com.pelnemex.account.ui.fragment.PwdCNFragment
import com.pelnemex.account.ui.fragment.PwdFragment
import com.pelnemex.account.ui.fragment.PwdLessCnFragment
import com.pelnemex.common.util.ToastUtil
import com.pelnemex.documentscan.R
import app.login.LoginHelper
import lib.account.core.api.OldAccountApi
import module.user.account.AccountUtils
import module.user.account.event.AccountEvents

/** The user data of an old-API sign-in goes to the app's common login completion. */
object LoginHandler {
    /** [data] is the reply's user JSON. */
    @JvmStatic
    fun handleLoginData(activity: Activity, tag: String, loginMethod: String, data: String?) {
        val user = OldAccountApi.parse(data, BaseUserInfo::class.java)
        if (user == null) {
            AccountUtils.reportLoginFail(tag, loginMethod, "api error", "10003")
            ToastUtil.showSafe(activity, R.string.account_login_fail)
            return
        }
        handleLoginUser(activity, tag, loginMethod, user)
    }

    /** Stores the user (LoginHelper: LoginDataManager and the login events) and closes the old pages. */
    @JvmStatic
    fun handleLoginUser(context: Context, tag: String, loginMethod: String, user: BaseUserInfo) {
        AccountLoginActivity.isLoginSuc = true
        LoginHelper.runLoginCheck(context.applicationContext, tag, loginMethod, user)
        AccountEvents.getInstance().notifyLogin()
    }
}

/** Puts the old login page's form into its container. */
class FragmentHelper(private val fragmentManager: FragmentManager) {
    /** Mainland: the captcha page, or the phone-password page when [passwordPage]; elsewhere the email page. */
    fun showLoginPage(mainland: Boolean, passwordPage: Boolean) {
        val page: Fragment = when {
            !mainland -> PwdFragment()
            passwordPage -> PwdCNFragment()
            else -> PwdLessCnFragment()
        }
        show(fragmentManager, page)
    }

    companion object {
        @JvmStatic
        fun show(fragmentManager: FragmentManager, page: Fragment) {
            fragmentManager.beginTransaction().replace(R.id.fl_content_layout, page).commitAllowingStateLoss()
        }
    }
}
