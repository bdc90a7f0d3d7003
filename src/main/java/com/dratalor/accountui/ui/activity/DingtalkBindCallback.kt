/*
 * Passes the provider name and parameter map unchanged to the account center's requestThirdBind,
 * adding no logic of its own.
 */
package com.dratalor.accountui.ui.activity

internal class DingtalkBindCallback(private val activity: AccountCenterActivity) : (String, Map<String, String>) -> Unit {
    override fun invoke(provider: String, params: Map<String, String>) {
        activity.requestThirdBind(provider, params)
    }
}
