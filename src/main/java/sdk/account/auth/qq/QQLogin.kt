package sdk.account.auth.qq

import lib.account.social.login.SocialLogin
import lib.account.social.login.SocialLoginManager

/** QQ sign-in of the old mainland password page (the same as the captcha page's). */
object QQLogin {
    val manager: SocialLogin get() = SocialLoginManager.instance
}
