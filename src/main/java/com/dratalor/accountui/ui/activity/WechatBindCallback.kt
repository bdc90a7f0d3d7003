/*
 * Sends the provider and its parameter map unchanged to requestThirdBind on the held account
 * center activity.
 */
package com.dratalor.accountui.ui.activity

internal class WechatBindCallback(private val activity: AccountCenterActivity) : (String, Map<String, String>) -> Unit {
    override fun invoke(provider: String, params: Map<String, String>) {
        activity.requestThirdBind(provider, params)
    }
}
