/*
 * Receives the result of acknowledging a purchase. On failure it retries the acknowledgement with
 * a fresh listener and one fewer retry, until a call succeeds or retryTime reaches zero. On
 * success, and only when notifyOnSuccess is set, it submits a task built from productDetails and
 * the purchase to the pool named GooglePayManager. When retries run out, nothing happens beyond
 * the failure log.
 */
package com.pelnemex.payment.api.manager

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.pelnemex.common.Thread.ThreadManager
import com.pelnemex.common.logger.Logger

class PurchaseAcknowledgeListener(
    private val notifyOnSuccess: Boolean,
    private val productDetails: ProductDetails?,
    private val purchase: Purchase,
    private val retryTime: Int,
    private val client: BillingClient,
) : AcknowledgePurchaseResponseListener {

    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            Logger.i("GooglePayManager", "Acknowledge purchase success.")
            // notifyOnSuccess and productDetails are passed unchanged to every retry, so a success
            // on a later attempt acts the same as one on the first.
            if (notifyOnSuccess) {
                val executor = ThreadManager.getSinglePool("GooglePayManager")
                val task2 = androidx.camera.core.processing.f(productDetails, purchase, null, 4)
                executor.execute(task2)
            }
            return
        }
        // Every failed attempt is logged with its code and remaining retries, including the last
        // one, which is not retried.
        Logger.i("GooglePayManager", "Acknowledge purchase failed. code: ${billingResult.responseCode}, retryTime: $retryTime")
        if (retryTime > 0) {
            Logger.i("GooglePayManager", "Acknowledge purchase...")
            // Each retry rebuilds the params from the same purchase token. With retryTime 3, at
            // most three more acknowledge calls follow the first failure.
            val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()
            client.acknowledgePurchase(
                acknowledgePurchaseParams,
                PurchaseAcknowledgeListener(
                    notifyOnSuccess,
                    productDetails,
                    purchase,
                    retryTime - 1,
                    client
                )
            )
        }
    }
}
