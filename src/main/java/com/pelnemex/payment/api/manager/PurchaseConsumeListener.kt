/*
 * Handles the result of consuming a purchase whose payment JSON is already known, and on failure
 * retries consumeAsync with a fresh listener and one fewer retry. On success, if a pay callback is
 * registered in PayCallbacks, it resets PaymentState and passes the payment JSON to onPaySuccess.
 * With no callback registered, the success is only logged and PaymentState is not reset.
 */
package com.pelnemex.payment.api.manager

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import com.pelnemex.common.logger.Logger
import paycallback.PayCallbacks
import pay.PaymentState

class PurchaseConsumeListener(
    private val paymentJson: String,
    private val retryTime: Int,
    private val client: BillingClient,
    private val purchase: Purchase,
) : ConsumeResponseListener {

    override fun onConsumeResponse(billingResult: BillingResult, consumeInfo: String) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            Logger.i("GooglePayManager", "Consume purchase success.")
            val holder = PayCallbacks.PayCallbackHolder.callback
            if (holder != null) {
                // The reset runs before onPaySuccess, so the callback runs after the state has
                // been reset.
                PaymentState.reset()
                holder.onPaySuccess(paymentJson)
            }
            return
        }
        Logger.i("GooglePayManager", "Consume purchase failed. code=${billingResult.responseCode}, msg=${billingResult.debugMessage}, retryTime=$retryTime")
        // When retryTime is zero, the failure is only logged and no error reaches the pay
        // callback.
        if (retryTime > 0) {
            Logger.i("GooglePayManager", "Consume purchase...")
            val consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()
            client.consumeAsync(
                consumeParams,
                PurchaseConsumeListener(paymentJson, retryTime - 1, client, purchase)
            )
        }
    }
}
