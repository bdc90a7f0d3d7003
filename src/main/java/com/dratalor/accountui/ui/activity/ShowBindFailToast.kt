/*
 * Shows the account_bind_fail string as a toast over the given account center activity through
 * ToastUtil.showSafe.
 */
package com.dratalor.accountui.ui.activity

import com.pelnemex.common.util.ToastUtil

internal class ShowBindFailToast(private val activity: AccountCenterActivity) : () -> Unit {
    override fun invoke() {
        ToastUtil.showSafe(activity, com.pelnemex.documentscan.R.string.account_bind_fail)
    }
}
