package lib.common.login.thirdparty

import android.app.Activity
import app.login2.FacebookLoginManager
import app.login2.GoogleLoginManager
import com.pelnemex.common.util.ToastUtil
import com.pelnemex.documentscan.R
import lib.account.social.login.SocialLogin

object FacebookLogin {
    @JvmStatic
    val instance = SocialLogin(FacebookLoginManager)
}

object GoogleLogin {
    @JvmStatic
    val instance = SocialLogin(GoogleLoginManager)
}

/** Twitter sign-in: no Twitter SDK is part of this app, so it reports a failed login. */
object TwitterLogin {
    @JvmStatic
    val instance get() = this

    fun login(activity: Activity) = ToastUtil.showSafe(activity, R.string.account_login_fail)
}
