/*
 * Supplies QQ sign-in parameters for the base class: each of the four stored values goes in under
 * its own key only when it is non-null, and login_type 2 is added when the privacy manager's flag
 * is set.
 */
package com.pelnemex.auth.thirdlogin

import com.pelnemex.documentscan.ThirdPartyAppIds
import privacy.PrivacyManager

class QqAuthLogin : WXBaseAuthLogin() {
    var appId: String? = null
    var accessToken: String? = null
    var openId: String? = null
    var unionId: String? = null

    /**
     * The entries are independent, so any subset may be sent; for example, with only accessToken
     * and openId set, the map holds those two keys plus login_type if the flag is on.
     */
    override fun getAuthParams(): Map<String, String> {
        val params = mutableMapOf<String, String>()
        accessToken?.let {
            params["access_token"] = it
        }
        appId?.let {
            params["appid"] = it
        }
        openId?.let {
            params["openid"] = it
        }
        unionId?.let {
            params["unionid"] = it
        }
        if (PrivacyManager.instance.useLoginTypeTwo) {
            params["login_type"] = "2"
        }
        return params
    }

    override fun getClientId(): String? {
        return ThirdPartyAppIds.qqId
    }

    override fun getLoginMethod(): String {
        return "qq"
    }
}
