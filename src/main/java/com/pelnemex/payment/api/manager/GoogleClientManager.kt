/*
 * Holds the Google Play BillingClient, receives purchase results and reports them to the shared
 * PayCallback. Work that needs a client goes through doWithBillingClient, which reuses a ready
 * client or builds a new one and hands the action to BillingSetupListener. For each successful
 * purchase, an upgrade is acknowledged, and any other purchase has its payment info uploaded on a
 * pool thread and then passed to PurchaseConsumer. The mutable fields (productDetails,
 * pendingPayload, upgradeFlag, upgradePurchase, extraParams) are read when onPurchasesUpdated
 * fires, so they must be set before the purchase starts. appContext must be assigned before the
 * first client is built.
 */
package com.pelnemex.payment.api.manager

import android.content.Context
import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.pelnemex.common.Thread.ThreadManager
import com.pelnemex.common.logger.Logger
import com.pelnemex.common.network.NetWorkUtil
import com.zhy.http.okhttp.api.WXNetworkException
import pay.PayCallback
import pay.PaymentState
import billing.BillingErrorFormatter
import billing.PaymentInfoBuilder

object GoogleClientManager : PurchasesUpdatedListener {

    /**
     * Must be assigned before getBillingClient runs, or reading this lateinit property throws.
     */
    lateinit var appContext: Context

    /**
     * Cached client; when it is null, the next getBillingClient call builds a fresh one with this
     * object as the purchase listener.
     */
    var billingClient: BillingClient? = null

    /**
     * Read when purchase results arrive and passed on to the acknowledge and upload steps.
     */
    var productDetails: ProductDetails? = null

    var pendingProductId: String? = null

    var pendingOrderId: String? = null

    /**
     * Compared with the built payment info by matchesPayload; without a match, nothing is
     * uploaded.
     */
    var pendingPayload: String? = null

    /**
     * When true, successful purchases are acknowledged rather than uploaded, and a successful
     * upload reports success to PayCallback directly.
     */
    var upgradeFlag = false

    /**
     * Its token is logged and reported when an upgrade succeeds; isUpgrading also needs it to be
     * non-null.
     */
    var upgradePurchase: Purchase? = null

    // 如果本次升降级没有成功，下次支付可能不是升降级支付，而是普通产品支付，因此需要把这个代码修改为 false
    var nextPayCanUpgrade = true

    // 可上报的额外参数信息
    var extraParams: Map<String, String>? = null

    /**
     * BillingClient 已连接时直接执行 action，否则重建连接后再执行
     */
    fun doWithBillingClient(
        retryCount: Int,
        action: (BillingClient) -> Unit,
        failedBlock: (BillingResult) -> Unit,
    ) {
        // Fast path: a ready client runs the action at once, on the caller's thread.
        val client = getBillingClient()
        if (client.isReady) {
            action.invoke(client)
            return
        }

        // Clears the cached client so that the next getBillingClient call builds a new one; a
        // client that reports ready is disconnected first.
        billingClient?.let {
            if (it.isReady) {
                it.endConnection()
                billingClient = null
            } else {
                billingClient = null
            }
        }
        val readyAction: (BillingClient) -> Unit = {
            action.invoke(it)
        }
        val clients = getBillingClient()
        // BillingSetupListener receives the retry count, both callbacks and the new client, and it
        // decides when the action or failedBlock runs.
        clients.startConnection(
            BillingSetupListener(retryCount, readyAction, failedBlock, clients)
        )
    }

    @JvmName("obtainBillingClient") // the property billingClient has the JVM getter getBillingClient
    private fun getBillingClient(): BillingClient {
        return (billingClient ?: BillingClient.newBuilder(appContext).setListener(this)
            .enablePendingPurchases().build()
            .also { billingClient = it })
    }

    /**
     * Receives the payment info string after it has been uploaded successfully.
     */
    interface PaymentInfoCallback {
        fun onPaymentInfo(paymentInfo: String)
    }

    /**
     * 上报支付信息，失败时按 countDown 重试
     */
    fun uploadPaymentInfo(
        productDetails: ProductDetails?,
        purchase: Purchase?,
        countDown: Int,
        callback: PaymentInfoCallback?,
    ): Boolean {
        Log.d("GooglePayManager", "上报 uploadPaymentInfo details:$productDetails")
        val paymentInfo = PaymentInfoBuilder.build(
            productDetails, purchase, extraParams
        )
        // Only a payload match plus a valid purchase leads to an upload; otherwise the method
        // returns true without uploading or calling callback.
        if (PaymentInfoBuilder.matchesPayload(pendingPayload, paymentInfo) &&
            PaymentInfoBuilder.isValidPurchase(productDetails, purchase)
        ) {
            val payCallback = PayCallback.Holder.callback
            var wxErrorCode = 0
            var wxErrorMsg: String? = null
            try {
                // A blocking network call, so callers run this method off the billing callback
                // thread.
                val upload = PaymentApi.orderApi.uploadInfo(paymentInfo)
                if (upload) {
                    Logger.i("GooglePayManager", "Upload payment info success.")
                    if (payCallback != null) {
                        // In upgrade mode, success is reported here and the payment state is
                        // cleared.
                        if (upgradeFlag) {
                            PaymentState.reset()
                            payCallback.onSuccess("")
                        }
                    }
                    callback?.onPaymentInfo(paymentInfo)
                    return true
                }
            } catch (e: java.lang.Exception) {
                // Keeps the server error code and message for the final failure report; other
                // exceptions leave 0 and null.
                if (e is WXNetworkException) {
                    wxErrorCode = e.status
                    wxErrorMsg = e.errorMsg
                }
                Logger.e(e, "Upload payment exception.")
            }
            // 重试逻辑
            if (countDown > 0) {
                // Recursive retry: countDown 3 gives up to four attempts, and this call still
                // returns false.
                uploadPaymentInfo(productDetails, purchase, countDown - 1, callback)
            } else if (payCallback != null) {
                // Once retries run out, the error details, purchase and payment info go to
                // PaymentUploadFailListener through a public IP lookup; purchase is asserted
                // non-null here.
                NetWorkUtil.getPublicIpAddress(
                    appContext,
                    PaymentUploadFailListener(
                        wxErrorCode,
                        wxErrorMsg,
                        purchase!!,
                        paymentInfo,
                        payCallback,
                    )
                )
            }
            return false
        }
        return true
    }

    /**
     * 购买结果回调
     */
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchaseList: MutableList<Purchase>?,
    ) {
        Logger.e("GooglePayManager", "购买回调, purchaseList: $purchaseList， billingResult: $billingResult")
        val payCallback = PayCallback.Holder.callback
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                Logger.e("GooglePayManager", "购买成功，message: ${billingResult.debugMessage}")
                // A successful purchase allows the next payment to upgrade again, reversing the
                // error branch below.
                nextPayCanUpgrade = true

                purchaseList?.forEach { purchase ->
                    Log.d("GooglePayManager", "onPurchasesUpdated purchase:${purchase.originalJson}")
                }
                // An upgrade success returns early, so there is no per-purchase acknowledge or
                // upload.
                if (isUpgrading()) {
                    Logger.e("GooglePayManager", "升降级成功。purchaseToke: ${upgradePurchase!!.purchaseToken}")
                    PaymentState.reset()
                    payCallback?.onSuccess("Upgrade/Downgrade success. purchaseToke: ${upgradePurchase!!.purchaseToken}")
                    return
                }

                // A null or empty list is still reported to the caller as success.
                if (purchaseList == null || purchaseList.size == 0) {
                    Logger.e("GooglePayManager", "Purchase list is empty.")
                    PaymentState.reset()
                    payCallback?.onSuccess("Purchase list is empty")
                    return
                }
                Logger.i("GooglePayManager", "Purchase list size: ${purchaseList.size}")
                // Each purchase gets its own client check, with a retry count of 3 for
                // reconnecting.
                purchaseList.forEach { purchase ->
                    doWithBillingClient(3, { billingClient ->
                        val details = productDetails
                        Log.d("GooglePayManager", "上报前onPurchasesUpdated details:$details")

                        // Upgrade purchases are acknowledged with five retries and notification on
                        // success; other purchases are uploaded with three retries and
                        // PurchaseConsumer as the callback.
                        if (upgradeFlag) {
                            Logger.i("GooglePayManager", "Acknowledge purchase...")

                            val ackPurchaseParam = AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.purchaseToken).build()
                            billingClient.acknowledgePurchase(
                                ackPurchaseParam,
                                PurchaseAcknowledgeListener(
                                    notifyOnSuccess = true,
                                    productDetails = details,
                                    purchase = purchase,
                                    retryTime = 5,
                                    client = billingClient
                                ),
                            )
                        } else {
                            val purchaseConsumer = PurchaseConsumer(billingClient, purchase)
                            // uploadPaymentInfo blocks on the network, so it runs on a pool thread
                            // from ThreadManager.
                            ThreadManager.getSinglePool("GooglePayManager").execute {
                                uploadPaymentInfo(details, purchase, 3, purchaseConsumer)
                            }
                        }
                    }, {
                        // Called when the client cannot connect; it formats the original purchase
                        // result, not the connection result.
                        payCallback?.onFailure(
                            "",
                            BillingErrorFormatter.format(
                                "connect google play server failed! from buy success",
                                billingResult
                            )
                        )
                    })
                }
            }
            // A cancel only notifies the callback and leaves the payment state and upgrade fields
            // as they are.
            BillingClient.BillingResponseCode.USER_CANCELED -> {
                Logger.e("GooglePayManager", "用户取消购买")
                payCallback?.onCancel()
            }
            else -> {
                // Code 6 is BillingResponseCode.ERROR; with this exact message during an upgrade,
                // the next payment is treated as a normal one.
                if (billingResult.responseCode == 6 && billingResult.debugMessage == "Server error, please try again." &&
                    upgradePurchase != null
                ) {
                    // 升降级若不成功，下次支付可能并不是升降级支付，因此需要把 nextPayCanUpgrade 修改为false
                    // 当前支付成功后再把 nextPayCanUpgrade 置为 true。
                    nextPayCanUpgrade = false
                }
                val msg = BillingErrorFormatter.format("sdk paying error.", billingResult)
                Logger.e("GooglePayManager", "Purchase update failed. $msg nextPayCanUpgrade：$nextPayCanUpgrade")
                payCallback?.onFailure("", msg)
            }
        }
    }

    /**
     * Both parts are needed: with upgradeFlag true and no upgradePurchase, purchases still take
     * the per-purchase path and are acknowledged there.
     */
    fun isUpgrading(): Boolean = upgradeFlag && upgradePurchase != null
}
