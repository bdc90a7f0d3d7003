package lib.account.social.login

import android.app.Activity
import app.login2.AbstractAuthLoginManager
import app.login2.QQLoginManager
import module.user.login.auth.callback.holder.AuthCallbackHolder

/** A third-party sign-in of the old pages: the app's manager, then the old API (AuthCallbackHolder). */
class SocialLogin(private val manager: AbstractAuthLoginManager<*>) {
    fun login(activity: Activity) = manager.login(activity, AuthCallbackHolder::authLogin)
}

/** QQ sign-in of the old captcha page. */
object SocialLoginManager {
    @JvmStatic
    val instance = SocialLogin(QQLoginManager)
}
