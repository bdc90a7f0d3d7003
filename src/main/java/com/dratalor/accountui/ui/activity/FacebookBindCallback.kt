/*
 * Relays a provider name and its parameters as they are to requestThirdBind on the held account
 * center activity.
 */
package com.dratalor.accountui.ui.activity

internal class FacebookBindCallback(private val activity: AccountCenterActivity) : (String, Map<String, String>) -> Unit {
    override fun invoke(provider: String, params: Map<String, String>) {
        activity.requestThirdBind(provider, params)
    }
}
