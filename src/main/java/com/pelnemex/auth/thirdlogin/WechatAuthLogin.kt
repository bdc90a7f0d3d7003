/*
 * Supplies WeChat sign-in parameters: the stored authorization code under code when set,
 * login_type 2 when the privacy manager's flag is on, and the WeChat client id.
 */
package com.pelnemex.auth.thirdlogin

import com.pelnemex.documentscan.ThirdPartyAppIds
import privacy.PrivacyManager

class WechatAuthLogin : WXBaseAuthLogin() {
    var authCode: String? = null

    override fun getAuthParams(): Map<String, String> {
        val params = mutableMapOf<String, String>()
        authCode?.let {
            params["code"] = it
        }
        // The flag is read on every call, so a change takes effect at the next buildParams.
        if (PrivacyManager.instance.useLoginTypeTwo) {
            params["login_type"] = "2"
        }
        return params
    }

    override fun getClientId(): String? {
        return ThirdPartyAppIds.wechatId
    }

    override fun getLoginMethod(): String {
        return "wechat"
    }
}
