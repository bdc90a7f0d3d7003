package com.pelnemex.auth.thirdlogin

import com.google.android.gms.internal.auth.u_2
import privacy.PrivacyManager

class DingTalkAuthLogin : WXBaseAuthLogin() {
    var authCode: String? = null

    /**
     * The code is sent only when it is set. login_type "2" is added only when PrivacyManager's
     * useLoginTypeTwo flag is on.
     */
    override fun getAuthParams(): Map<String, String> {
        val params = mutableMapOf<String, String>()
        authCode?.let {
            params["code"] = it
        }
        if (PrivacyManager.instance.useLoginTypeTwo) {
            params["login_type"] = "2"
        }
        return params
    }

    override fun getClientId(): String? {
        return u_2.c_3
    }

    override fun getLoginMethod(): String {
        return "dingding"
    }
}
