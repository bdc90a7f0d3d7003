/*
 * When invoked, shows the account bind failure message as a toast through ToastUtil.showSafe.
 */
package com.dratalor.accountui.util

import androidx.fragment.app.FragmentActivity

import com.pelnemex.common.util.ToastUtil
import com.pelnemex.documentscan.R

class PhoneBindFailToast(private val activity: FragmentActivity) : Function0<Unit> {
    override fun invoke() {
        ToastUtil.showSafe(activity, R.string.account_bind_fail)
    }
}
