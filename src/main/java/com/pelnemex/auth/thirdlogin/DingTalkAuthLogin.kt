/*
 * Supplies the DingTalk sign-in parameters to the shared base class: the stored authorization
 * code, a login_type of 2 when the privacy manager's flag is set, and the DingTalk client id.
 */
package com.pelnemex.auth.thirdlogin

import com.pelnemex.documentscan.ThirdPartyAppIds
import privacy.PrivacyManager

class DingTalkAuthLogin : WXBaseAuthLogin() {
    var authCode: String? = null

    override fun getAuthParams(): Map<String, String> {
        val params = mutableMapOf<String, String>()
        // A null code is left out, so the request then has no code entry.
        authCode?.let {
            params["code"] = it
        }
        if (PrivacyManager.instance.useLoginTypeTwo) {
            params["login_type"] = "2"
        }
        return params
    }

    override fun getClientId(): String? {
        return ThirdPartyAppIds.dingTalkId
    }

    override fun getLoginMethod(): String {
        return "dingding"
    }
}
