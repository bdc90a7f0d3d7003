/*
 * A client action that queries the user's owned in-app purchases, then passes the client, the
 * result and the purchase list to GooglePayOrderManager.onQueryPurchasesResponse; subscriptions
 * are not queried.
 */
package com.pelnemex.payment.api.manager

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.QueryPurchasesParams

internal class LaunchBillingClientAction(
    private val orderManager: GooglePayOrderManager,

    ) : (BillingClient) -> Unit {
    override fun invoke(billingClient: BillingClient) {
        billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(
                BillingClient.ProductType.INAPP
            ).build()
        ) { billingResult, purchases ->
            orderManager.onQueryPurchasesResponse(billingClient, billingResult, purchases)
        }
    }
}
