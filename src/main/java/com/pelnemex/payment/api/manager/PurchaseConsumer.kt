/*
 * When payment info arrives as a JSON string, consumes the given purchase by its token and passes
 * the JSON on to the listener that reports success with it.
 */
package com.pelnemex.payment.api.manager

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.pelnemex.common.logger.Logger

class PurchaseConsumer(
    private val client: BillingClient,
    private val purchase: Purchase,
) : GoogleClientManager.PaymentInfoCallback {

    override fun onPaymentInfo(paymentJson: String) {
        Logger.i("GooglePayManager", "Consume purchase...")
        val consumeParams = ConsumeParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()
        // The listener starts with 5 retries, so a failing consume is tried up to six times in
        // all.
        client.consumeAsync(
            consumeParams,
            PurchaseConsumeListener(paymentJson, 5, client, purchase)
        )
    }
}
