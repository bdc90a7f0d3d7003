/*
 * A no-op failure callback for billing calls whose BillingResult can be ignored.
 */
package com.pelnemex.payment.api.manager

import com.android.billingclient.api.BillingResult

internal object IgnoreBillingResult : (BillingResult) -> Unit {
    override fun invoke(billingResult: BillingResult) {
        // ignored
    }

}
