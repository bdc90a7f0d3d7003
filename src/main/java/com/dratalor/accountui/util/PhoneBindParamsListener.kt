/*
 * Forwards one-key bind params, with the stored user id and token, to the lazily obtained view
 * model's bindPhoneOneKey; the first argument is unused.
 */
package com.dratalor.accountui.util

import com.pelnemex.account.viewmodel.AccountBindViewModel

class PhoneBindParamsListener(
    private val userId: String,
    private val token: String,
    private val oneKeyBindViewModel: Lazy<AccountBindViewModel>
) : (String, Map<String, String>) -> Unit {
    override fun invoke(security: String, params: Map<String, String>) {
        oneKeyBindViewModel.value.bindPhoneOneKey(userId, token, params, false)
    }
}
