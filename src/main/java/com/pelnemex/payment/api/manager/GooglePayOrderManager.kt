/*
 * Queues Google Play purchases that still need to reach the server, keeps that queue under one
 * cache key, and uploads it one order at a time. uploadOrdersForUser or uploadFirstOrder sets the
 * token and asks GoogleClientManager for a billing client. LaunchBillingClientCallback then takes
 * the first queued order, queries its purchase and calls uploadPayment, which posts it through
 * ApiSessionManager.providersApi and retries on failure. After a successful post the purchase is
 * consumed. OrderConsumeListener then drops that order from memory and cache and, while the client
 * stays connected, starts the next upload, so the queue drains as a chain until onUploadSuccess
 * fires.
 */
package com.pelnemex.payment.api.manager

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.pelnemex.common.HandlerUtil
import com.pelnemex.common.logger.Logger
import com.pelnemex.common.storage.SerializeUtil
import com.pelnemex.payment.bean.UploadOrderData
import com.zhy.http.okhttp.api.WXNetworkException
import billing.PaymentInfoBuilder

class GooglePayOrderManager private constructor(private val context: Context) :
    PurchasesUpdatedListener {

    companion object {
        private const val TAG = "GooglePayOrderManager"
        private const val CACHE_KEY = "google_pay_order.cache"

        /**
         * Holds the application context given on first creation, so later getInstance calls with
         * other contexts reuse that first one.
         */
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var INSTANCE: GooglePayOrderManager? = null

        /**
         * Double-checked locking: the volatile read skips the lock once the instance is set, and
         * the second check inside synchronized stops two threads from each building an instance.
         */
        fun getInstance(applicationContext: Context): GooglePayOrderManager =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: GooglePayOrderManager(applicationContext).also {
                    INSTANCE = it
                }
            }
    }

    /**
     * Token the queued purchase must match in PaymentInfoBuilder.matchesPayload;
     * uploadOrdersForUser or uploadFirstOrder sets it before each upload chain.
     */
    private var apiToken: String? = ""
    /**
     * Pending uploads in arrival order; only index 0 is picked for upload, and a consumed purchase
     * is removed by its purchaseToken.
     */
    private val orders = arrayListOf<UploadOrderData>()
    private var callback: UploadCallback? = null

    /**
     * Runs only when the singleton is built; a missing or empty cache leaves the queue empty.
     */
    init {
        // 从缓存初始化未上传的订单数据
        val cachedOrders: List<UploadOrderData>? = SerializeUtil.readList(context, CACHE_KEY)
        if (!cachedOrders.isNullOrEmpty()) {
            orders.addAll(cachedOrders)
        }
    }

    /**
     * 设置其它回调
     */
    fun setCallback(callback: UploadCallback) {
        this.callback = callback
    }

    /** Keeps an order the server has not recorded, in memory and in the cache, for a later upload. */
    @Synchronized
    fun addOrder(order: UploadOrderData): Boolean {
        // Deduplicates by purchaseToken, but the list is saved either way, so adding a known order
        // just rewrites the cache; the return value reports whether that save succeeded.
        if (orders.none { it.purchaseToken == order.purchaseToken }) orders.add(order)
        return SerializeUtil.saveList(context, orders, CACHE_KEY)
    }

    /**
     * 上传某个用户下的订单数据
     * @param apiToken 使用的token
     * @param userId 登录用户id
     */
    fun uploadOrdersForUser(apiToken: String?, userId: String) {
        this.apiToken = apiToken
        // Only decides whether to start; the upload chain itself always begins at orders[0].
        val noOrders = orders.isEmpty() || userId.isEmpty() || orders.none { it.userId == userId }
        if (noOrders) {
            Logger.d(TAG, "No upload Google pay order.")
            return
        }

        // The maxTime handed to LaunchBillingClientCallback is kept as that callback's upload
        // retry count.
        GoogleClientManager.doWithBillingClient(
            maxRetries = 3,
            LaunchBillingClientCallback(this),
            LaunchBillingClientErrorCallback
        )
    }

    /**
     * 上传第一个订单数据
     */
    fun uploadFirstOrder() {
        // 没有未上传订单数据或第一个订单没有token时，不执行上传操作
        if (orders.isEmpty() || orders[0].apiToken.isNullOrEmpty()) {
            return
        }
        // Takes the token from the queued order itself, which lets OrderConsumeListener continue
        // the chain without the caller's token.
        apiToken = orders[0].apiToken

        GoogleClientManager.doWithBillingClient(
            maxRetries = 3,
            LaunchBillingClientCallback(this),
            LaunchBillingClientErrorCallback
        )
    }

    /**
     * 消耗该订单交易信息
     */
    private fun consumePurchase(billingClient: BillingClient, purchase: Purchase, maxTime: Int) {
        Logger.i(TAG, "Start consume purchase: $purchase")
        val consumeParams = ConsumeParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()
        // The listener's result code decides whether the order leaves the queue; consume retries
        // there pass 3 again.
        billingClient.consumeAsync(
            consumeParams,
            OrderConsumeListener(
                callback = this,
                purchase = purchase,
                maxTime = maxTime,
                billingClient = billingClient
            )
        )
    }

    /**
     * 上传订单数据
     */
    @Synchronized
    private fun uploadPayment(
        billingClient: BillingClient, purchase: Purchase, goodsDetails: ProductDetails,
        maxTime: Int
    ) {
        Logger.i(TAG, "Upload payment info..., maxTime: $maxTime")
        val paymentInfo = PaymentInfoBuilder.build(goodsDetails, purchase, null)

        // 订单信息异常时不执行上传操作
        if (!PaymentInfoBuilder.matchesPayload(apiToken, paymentInfo)) {
            return
        } else if (!PaymentInfoBuilder.isValidPurchase(goodsDetails, purchase)) {
            return
        }

        var resultMsg = ""
        try {
            // Synchronous call; true means the server recorded the order, while false falls
            // through to the retry below just as an exception does.
            val result = ApiSessionManager.providersApi.postGooglePayOrder(paymentInfo)
            if (result) {
                Logger.i(TAG, "Upload payment info success.")
                // Consumption is posted to the main handler with a budget of 3, and the order
                // leaves the queue only when the consume response arrives.
                HandlerUtil.getMainHandler().post {
                    consumePurchase(billingClient, purchase, 3)
                }
                return
            }
        } catch (e: Exception) {
            // Only a WXNetworkException adds text to the final error message; other exceptions
            // leave it empty.
            resultMsg = if (e is WXNetworkException) "${e.errorMsg}" else ""
            Logger.e(e, "Upload payment exception.")
        }
        // Recursion spends the budget: maxTime 3 gives up to four posts (3, 2, 1, 0), and only the
        // call at 0 reports onUploadError, using its own resultMsg. The synchronized lock is
        // reentrant, so the nested call does not block.
        if (maxTime > 0) {
            uploadPayment(billingClient, purchase, goodsDetails, maxTime - 1)
        } else {
            Logger.i(TAG, "Upload order failed.")
            callback?.onUploadError("Upload order error: $resultMsg")
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        // 不用处理，订单数据从缓存中获取
        Logger.e(TAG, "onPurchasesUpdated: $billingResult")
    }

    /**
     * Signals the end of an upload chain: success once the queue empties, or an error message from
     * several failure paths.
     */
    interface UploadCallback {
        // 上传成功
        fun onUploadSuccess()

        // 上传错误时
        fun onUploadError(result: String)
    }

    // 连接billing client后上传订单
    private class LaunchBillingClientCallback(private val callback: GooglePayOrderManager) :
        ContainerCallback {
        /**
         * Overwritten by maxTime at the start of each invoke, then used as the uploadPayment retry
         * budget.
         */
        private var retryTimes = 3

        // 获取第一条订单数据并上传
        override fun invoke(t: Container, maxTime: Int) {
            retryTimes = maxTime
            Logger.i(TAG, "Start launch billing client, maxTime $maxTime.")
            // A missing client ends the attempt without any callback.
            val billingClient = t.billingClient ?: return
            // The in-memory queue is cleared, but the cache is not rewritten here, so the cleared
            // orders come back from the cache the next time the manager is built.
            if (!billingClient.queryOrderAble()) {
                callback.orders.clear()
                callback.callback?.onUploadError("Client can't query order.")
                return
            } else if (billingClient.isOrderCached()) {
                Logger.d(TAG, "Android ${Build.VERSION.SDK_INT} has cached order, query later.")
                return
            }
            try {
                // 没有订单数据时，回调上传成功
                if (callback.orders.isEmpty()) {
                    callback.callback?.onUploadSuccess()
                    return
                }
                val firstOrder = callback.orders[0]
                if (firstOrder.apiToken.isNullOrEmpty()) {
                    callback.orders.removeAt(0)
                }
                // 直接上传第一组订单数据
                getPurchaseInfo(billingClient, firstOrder)
            } catch (e: Exception) {
                // Also catches exceptions from getPurchaseInfo, including the NullPointerException
                // that productDetails!! throws when no details exist for goodsId.
                Logger.e(e)
            }
        }

        // 从订单数据中获取订单信息，上传订单数据
        private fun getPurchaseInfo(billingClient: BillingClient, orderData: UploadOrderData) {
            val goodsId = orderData.goodsId
            val purchaseToken = orderData.purchaseToken
            if (goodsId.isNullOrEmpty() || purchaseToken.isNullOrEmpty()) {
                // 过滤异常的订单信息
                Logger.i(TAG, "The order data is abnormal, purchase: $orderData")
                return
            }

            val productDetails = GoogleClientManager.getGoogleProductDetails(goodsId)
            var purchase: Purchase? = null
            try {
                // A failed query leaves purchase null, which is reported below as an initial order
                // information error.
                purchase = billingClient.queryPurchase(purchaseToken)
            } catch (e: Exception) {
                val logMsg = if (e is BusinessException) "Query purchase failed ${e.message}"
                else "exception ${e.message}"
                Logger.e(e, logMsg)
            }

            purchase?.let {
                // Purchases in any other state are only logged, so they stay queued and no
                // callback fires.
                if (it.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    callback.uploadPayment(billingClient, it, productDetails!!, retryTimes)
                } else {
                    Logger.d(TAG, "The current status of the transaction is not PURCHASED.")
                }
            } ?: callback.callback?.onUploadError("Upload order: Initial order information exception.")
        }
    }

    /**
     * Only logs connection failures; no UploadCallback method is called on this path.
     */
    private object LaunchBillingClientErrorCallback : ContainerErrorCallback {
        override fun invoke(maxTime: Int, e: Exception?) {
            Logger.e(e, "Launch billing client error, maxTime $maxTime.")
        }
    }

    // 消耗订单的监听
    private class OrderConsumeListener(
        private val callback: GooglePayOrderManager,
        private val purchase: Purchase,
        private val maxTime: Int,
        private val billingClient: BillingClient?,
    ) : ConsumeResponseListener {

        /**
         * The work runs in the block given to GoogleClientManager.removeConnection, whose
         * parameter is the client used for a consume retry.
         */
        override fun onConsumeResponse(billingResult: BillingResult, token: String) {
            GoogleClientManager.removeConnection {
                Logger.i(TAG, "Consume ${billingResult.responseCode} purchase: $purchase")
                when (billingResult.responseCode) {
                    // SERVICE_UNAVAILABLE takes the same path as OK, so either code removes the
                    // order from the queue and the cache.
                    BillingClient.BillingResponseCode.OK,
                    BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> {
                        // 移除缓存中的数据
                        callback.orders.removeAll { it.purchaseToken == purchase.purchaseToken }
                        // Persists the shortened queue under the same key that init reads, so a
                        // removed order is not reloaded on the next start.
                        SerializeUtil.saveSerializable(
                            callback.context,
                            callback.orders,
                            CACHE_KEY
                        )

                        // 订单全部处理完后，回调上传成功
                        if (callback.orders.isEmpty()) {
                            callback.callback?.onUploadSuccess()
                        } else {
                            // 清除后还存有其余订单且原client仍连接时，上传下一条订单
                            val originClient = billingClient ?: return@removeConnection
                            if (originClient.isReady &&
                                originClient.getConnectionState() == BillingClient.ConnectionState.CONNECTED
                            ) {
                                callback.uploadFirstOrder()
                            }
                        }
                    }

                    else -> callback.consumePurchase(
                        it,
                        purchase,
                        3
                    )
                }
            }
        }
    }
}
