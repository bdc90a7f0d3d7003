/*
 * Supplies Google sign-in parameters: the id token, when set, under id_token, along with the
 * Google client id.
 */
package com.pelnemex.auth.thirdlogin

import com.pelnemex.documentscan.ThirdPartyAppIds

class GoogleAuthLogin : WXBaseAuthLogin() {
    var idToken: String? = null

    override fun getAuthParams(): Map<String, String> {
        // A null token gives an empty map rather than failing.
        return idToken?.let { mapOf("id_token" to it) } ?: mutableMapOf()
    }

    override fun getClientId(): String? {
        return ThirdPartyAppIds.googleId
    }

    override fun getLoginMethod(): String {
        return "google"
    }
}
