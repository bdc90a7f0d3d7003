/*
 * Starts a Google Play purchase and hands it to the Play Billing client. startPay writes the
 * pending order into shared fields on GoogleClientManager, sets the session token and then asks
 * GoogleClientManager for a connected BillingClient. queryProductDetails sends a one-product
 * lookup whose results go to CallbackBridge. launchBillingFlow later reads the same shared fields
 * (upgrade flag, previous purchase, pending payload), so startPay has to run first or
 * launchBillingFlow throws. notifyResult reports the outcome to the registered Google callback.
 */
package com.pelnemex.payment.logic

import android.app.Activity
import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import com.pelnemex.common.logger.Logger
import com.pelnemex.common.oss.helper.CallbackBridge
import com.pelnemex.payment.api.manager.ApiSessionManager
import com.pelnemex.payment.api.manager.GoogleClientManager
import com.google.gson.JsonObject
import env.EnvProvider
import paycallback.PayCallbacks.PayCallbackHolder

class GooglePayLogic constructor(val activity: Activity) {

    /**
     * Looks up the installed Google Play services package and logs its version code and name; any
     * exception, such as the package being absent, is caught and ignored, so this never throws.
     */
    fun logPlayServicesVersion() {
        try {
            val packageInfo = activity.packageManager
                .getPackageInfo("com.google.android.gms", 0)
            Logger.i(
                TAG, "Google Play Services info: versionCode="
                        + packageInfo.versionCode + ", versionName=" + packageInfo.versionName
            )
        } catch (e: Exception) {
        }
    }

    /**
     * Sends an empty first argument and the given result to the callback; if no callback is
     * registered, nothing happens.
     */
    fun notifyResult(result: String?) {
        val callback = PayCallbackHolder.googleCallback
        callback?.onResult("", result)
    }

    fun queryProductDetails(billingClient: BillingClient, productId: String?, productType: String) {
        Logger.i(TAG, "queryProductDetails, productId: $productId, productType: $productType")
        // With a null id no query is made, so CallbackBridge receives no result for this call.
        if (productId == null) {
            return
        }
        val productList = listOf(
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(productId)
                .setProductType(productType)
                .build()
        )
        val queryProductDetailsParams: QueryProductDetailsParams =
            QueryProductDetailsParams.newBuilder()
                .setProductList(productList)
                .build()
        // The lookup is asynchronous; CallbackBridge gets this logic object and the same client so
        // it can continue the purchase when the details arrive.
        billingClient.queryProductDetailsAsync(
            queryProductDetailsParams,
            CallbackBridge(this, billingClient)
        )
    }

    // 开始支付的流程
    @Throws(Exception::class)
    fun launchBillingFlow(
        billingClient: BillingClient,
        productDetails: ProductDetails
    ) {
        Logger.i(
            TAG, "Start Billing flow. ProductId: "
                    + productDetails.productId
        )
        val upgradeFlag: Boolean = GoogleClientManager.upgradeFlag
        // The feature checked depends on the shared state: upgrade with a stored old purchase
        // gives SUBSCRIPTIONS_UPDATE, no upgrade gives IN_APP_MESSAGING, and upgrade without a
        // stored purchase gives SUBSCRIPTIONS.
        val featureType: String =
            if (upgradeFlag && GoogleClientManager.upgradePurchase != null) {
                BillingClient.FeatureType.SUBSCRIPTIONS_UPDATE
            } else if (!upgradeFlag) {
                BillingClient.FeatureType.IN_APP_MESSAGING
            } else {
                BillingClient.FeatureType.SUBSCRIPTIONS
            }
        val billingResult = billingClient.isFeatureSupported(featureType)
        // Throws before any shared state is written, so an unsupported feature leaves
        // GoogleClientManager.productDetails unchanged.
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            throw Exception("startLaunchBillFlow not supported this subscription:$featureType error!")
        }
        // Stored before the payload check, so the details are kept even if the next line throws.
        GoogleClientManager.productDetails = productDetails
        val identityToken = GoogleClientManager.pendingPayload
            ?: throw Exception("startLaunchBillFlow identityToken is null")
        val offerTokenList: MutableList<ProductDetails.SubscriptionOfferDetails> =
            productDetails.subscriptionOfferDetails ?: mutableListOf()
        // Only the first offer is used; a product with no subscription offers gets an empty offer
        // token.
        val offerToken =
            if (offerTokenList.isEmpty()) "" else offerTokenList[0].offerToken
        val paramsList = arrayListOf(
            BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails)
                .setOfferToken(offerToken)
                .build()
        )

        val builder = BillingFlowParams.newBuilder()
            .setIsOfferPersonalized(true)// 设置为个性化优惠
            .setObfuscatedAccountId(identityToken)
            .setProductDetailsParamsList(paramsList)

        // The profile id carries JSON such as {"env": value}; if EnvProvider.getEnv throws, an
        // empty object "{}" is sent.
        val jsonElem = JsonObject()
        try {
            jsonElem.addProperty("env", EnvProvider.getEnv())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        builder.setObfuscatedProfileId(jsonElem.toString())

        // Uses the same condition as the SUBSCRIPTIONS_UPDATE choice, and replaces the old
        // purchase token in DEFERRED mode.
        if (GoogleClientManager.upgradeFlag && GoogleClientManager.upgradePurchase != null) {
            val lastSubsPurchase =
                GoogleClientManager.upgradePurchase
                    ?: throw Exception("startLaunchBillFlow lastSubsPurchase is null")
            Log.d(TAG, "startLaunchBillFlow lastSubsPurchase = $lastSubsPurchase")
            //这里只有subscriptions升级才会有
            builder.setSubscriptionUpdateParams(
                BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                    .setOldPurchaseToken(lastSubsPurchase.purchaseToken)
                    .setSubscriptionReplacementMode(BillingFlowParams.SubscriptionUpdateParams.ReplacementMode.DEFERRED)
                    .build()
            )
        }
        // A failed launch is only logged: nothing is thrown and notifyResult is not called here.
        val responseCode = billingClient.launchBillingFlow(activity, builder.build())
        if (responseCode.responseCode == BillingClient.BillingResponseCode.OK) {
            Logger.i(TAG, "Launch billing flow success.")
        } else {
            Logger.i(
                TAG, "Launch billing flow failed. code=" + responseCode.responseCode
                        + ", msg=" + responseCode.debugMessage
            )
        }
    }

    /**
     * Resets extraParams to null so extras from an earlier purchase do not carry into this one.
     */
    fun startPay(
        token: String,
        googleGoodsId: String?,
        orderId: String?,
        upgradeFlag: Boolean
    ) {
        GoogleClientManager.pendingProductId = googleGoodsId
        GoogleClientManager.pendingOrderId = orderId
        GoogleClientManager.pendingPayload = token
        GoogleClientManager.upgradeFlag = upgradeFlag
        GoogleClientManager.extraParams = null
        ApiSessionManager.withToken(token)

        val callback = PayCallbackHolder.googleCallback
        callback?.onStart()
        // The connect callbacks query the product, then launchBillingFlow; a failure goes to notifyResult.
        GoogleClientManager.doWithBillingClient(
            3,
            ConnectSuccessCallback(this),
            ConnectFailureCallback(this)
        )
    }

    companion object {
        val TAG = "GooglePayLogic"
    }

}
