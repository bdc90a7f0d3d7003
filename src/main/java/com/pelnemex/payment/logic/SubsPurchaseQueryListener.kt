/*
 * Handles a subscription purchase query: on an OK response it picks the most recently bought,
 * acknowledged purchase and, only if nextPayCanUpgrade is set, stores it as
 * GoogleClientManager.upgradePurchase. Whatever the response, it then asks the owner to query
 * subscription product details, so the flow continues after a failed query.
 */
package com.pelnemex.payment.logic

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.pelnemex.common.logger.Logger
import com.pelnemex.payment.api.manager.GoogleClientManager

internal class SubsPurchaseQueryListener(
    private val owner: GooglePayLogic,
    private val client: BillingClient,
    private val purchaseType: String?
) :
    PurchasesResponseListener {

    override fun onQueryPurchasesResponse(result: BillingResult, list: MutableList<Purchase>) {
        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
            // Reset on every OK response so an earlier query's purchase is not reused; error
            // responses leave it unchanged.
            GoogleClientManager.upgradePurchase = null
            var lastSubsPurchase: Purchase? = null
            if (list.size > 0) {
                var currPurchaseTime: Long = 0
                for (purchase in list) {
                    if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                        if (!purchase.isAcknowledged) {
                            continue
                        }

                        // Strictly greater, so with equal purchase times the first in the list is
                        // kept.
                        if (purchase.purchaseTime > currPurchaseTime) {
                            currPurchaseTime = purchase.purchaseTime
                            lastSubsPurchase = purchase
                        }
                    }
                }
                if (lastSubsPurchase != null && GoogleClientManager.nextPayCanUpgrade) {
                    Logger.i(
                        "GooglePayLogic",
                        "querySubsPurchases, lastSubsPurchase: $lastSubsPurchase"
                    )
                    //设置当前升级的purchase记录
                    GoogleClientManager.upgradePurchase = lastSubsPurchase
                }
            }

        }
        owner.queryProductDetails(
            this.client,
            purchaseType,
            BillingClient.SkuType.SUBS
        )
    }
}
