package com.pelnemex.payment.api.manager

import billing.BillingErrorFormatter
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchasesAsync
import com.pelnemex.common.logger.Logger
import kotlinx.coroutines.runBlocking

/* The forms of GoogleClientManager.doWithBillingClient and the BillingClient queries the payment code calls. */

/** doWithBillingClient with the client as the block's receiver. */
fun GoogleClientManager.clientDoAction(
    maxRetries: Int,
    block: BillingClient.() -> Unit,
    onFailure: (BillingResult) -> Unit,
) = doWithBillingClient(maxRetries, { it.block() }, onFailure)

/** doWithBillingClient with container callbacks (the order re-upload). */
fun GoogleClientManager.doWithBillingClient(
    maxRetries: Int,
    callback: ContainerCallback,
    errorCallback: ContainerErrorCallback,
) = doWithBillingClient(maxRetries, { callback.invoke(Container(it), maxRetries) }, {
    errorCallback.invoke(maxRetries, BusinessException(BillingErrorFormatter.format("connect google play failed.", it)))
})

/** Runs [block] with a connected client (a consume answer that may need to consume again). */
fun GoogleClientManager.removeConnection(block: (BillingClient) -> Unit) =
    doWithBillingClient(3, block) { Logger.e("GooglePayManager", BillingErrorFormatter.format("reconnect failed.", it)) }

/** Blocking: the one-time product [goodsId] of the store, or null. */
fun GoogleClientManager.getGoogleProductDetails(goodsId: String): ProductDetails? {
    val client = billingClient?.takeIf { it.isReady } ?: return null
    val params = QueryProductDetailsParams.newBuilder().setProductList(
        listOf(
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(goodsId).setProductType(BillingClient.ProductType.INAPP).build()
        )
    ).build()
    return runBlocking { client.queryProductDetails(params) }.productDetailsList?.firstOrNull { it.productId == goodsId }
}

/** Whether the client can query the store's orders now. */
fun BillingClient.queryOrderAble(): Boolean = isReady

/** Without a live connection only the store's cached orders answer: query them later. */
fun BillingClient.isOrderCached(): Boolean = connectionState != BillingClient.ConnectionState.CONNECTED

/** Blocking: the one-time purchase with this token, or null; a store error throws [BusinessException]. */
fun BillingClient.queryPurchase(purchaseToken: String): Purchase? {
    val result = runBlocking {
        queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build())
    }
    if (result.billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
        throw BusinessException(BillingErrorFormatter.format("query purchase failed.", result.billingResult))
    }
    return result.purchasesList.firstOrNull { it.purchaseToken == purchaseToken }
}
