package authlogin

import com.pelnemex.auth.thirdlogin.WXBaseAuthLogin
import loginsdk.OneKeyLoginHelper

/** One-key (operator) sign-in: the token the operator's page gave for the SIM's number. */
class AuthLogin : WXBaseAuthLogin() {
    var token: String? = null

    override fun getAuthParams(): Map<String, String> = token?.let { mapOf("token" to it) } ?: emptyMap()

    override fun getClientId(): String? = OneKeyLoginHelper.appId

    override fun getLoginMethod(): String = "quicklogin"
}
