/*
 * Handles the result of consuming a purchase tied to an order cached by GooglePayOrderManager. On
 * success it notifies the manager's callback, removes the cached order that carries this purchase
 * token and rewrites the cache file. On failure it asks the manager to consume again with one
 * fewer retry. Once retries reach zero, it reports an upload error through the same callback.
 */
package com.pelnemex.payment.api.manager

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import com.pelnemex.common.logger.Logger
import com.pelnemex.common.storage.SerializeUtil
import com.pelnemex.payment.bean.UploadOrderData

class OrderConsumeListener(
    private val orderManager: GooglePayOrderManager,
    private val purchase: Purchase,
    private val retryTime: Int,
    private val client: BillingClient,
) : ConsumeResponseListener {

    override fun onConsumeResponse(billingResult: BillingResult, consumeInfo: String) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            val cb = orderManager.callback
            cb?.onUploadSuccess()
            Logger.i("GooglePayOrderManager", "Consume purchase success.")
            if (orderManager.orders.isNotEmpty()) {
                // lastOrNull removes only one entry even if several orders share the token; the
                // others stay in the list and in the cache.
                val target = orderManager.orders.lastOrNull { it.purchaseToken == purchase.purchaseToken }
                if (target != null) {
                    (orderManager.orders as MutableCollection<UploadOrderData>).remove(target)
                    // The whole remaining list is written to the file. A failed save is only
                    // logged, so the list in memory and the file can then differ.
                    val flag = SerializeUtil.saveList(orderManager.context, orderManager.orders, "google_pay_order.cache")
                    Logger.i("GooglePayOrderManager", "Remove saved order: ${if (flag) "success" else "fail"}, orderList size: ${orderManager.orders.size}")
                }
            }
        } else if (retryTime > 0) {
            // The retry goes back through the manager. With retryTime 2, the consume is tried at
            // most twice more before the error is reported.
            orderManager.consumePurchase(client, purchase, retryTime - 1)
        } else {
            Logger.i("GooglePayOrderManager", "consumePurchaseAsync error: $billingResult")
            val cb2 = orderManager.callback
            cb2?.onUploadError("Consume purchase error: $billingResult")
        }
    }
}
