package com.pelnemex.auth.thirdlogin

import com.google.android.gms.internal.auth.u_2

class GoogleAuthLogin : WXBaseAuthLogin() {
    var idToken: String? = null

    /**
     * A null idToken gives an empty map, and buildParams then adds only a non-null client_id.
     */
    override fun getAuthParams(): Map<String, String> {
        return idToken?.let { mapOf("id_token" to it) } ?: mutableMapOf()
    }

    override fun getClientId(): String? {
        return u_2.e
    }

    override fun getLoginMethod(): String {
        return "google"
    }
}
