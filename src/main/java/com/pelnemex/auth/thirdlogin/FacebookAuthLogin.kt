/*
 * Supplies Facebook sign-in parameters: the access token, when set, under access_token, along with
 * the Facebook client id.
 */
package com.pelnemex.auth.thirdlogin

import com.pelnemex.documentscan.ThirdPartyAppIds

class FacebookAuthLogin : WXBaseAuthLogin() {
    var accessToken: String? = null

    override fun getAuthParams(): Map<String, String> {
        // With no token the map is empty, so the request has only what the base class adds.
        return accessToken?.let { mapOf("access_token" to it) } ?: mutableMapOf()
    }

    override fun getClientId(): String? {
        return ThirdPartyAppIds.facebookId
    }

    override fun getLoginMethod(): String {
        return "facebook"
    }
}
