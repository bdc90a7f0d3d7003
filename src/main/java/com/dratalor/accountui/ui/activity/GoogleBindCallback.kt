/*
 * Forwards the provider and parameter map directly to the account center's requestThirdBind
 * without changing either.
 */
package com.dratalor.accountui.ui.activity

internal class GoogleBindCallback(private val activity: AccountCenterActivity) : (String, Map<String, String>) -> Unit {
    override fun invoke(provider: String, params: Map<String, String>) {
        activity.requestThirdBind(provider, params)
    }
}
