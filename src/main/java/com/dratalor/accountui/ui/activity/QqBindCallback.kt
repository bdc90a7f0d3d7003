/*
 * Hands the provider name and parameters straight to requestThirdBind on the account center
 * activity.
 */
package com.dratalor.accountui.ui.activity

internal class QqBindCallback(private val activity: AccountCenterActivity) : (String, Map<String, String>) -> Unit {
    override fun invoke(provider: String, params: Map<String, String>) {
        activity.requestThirdBind(provider, params)
    }
}
