/*
 * After Google Play billing connects, picks the next step from GoogleClientManager: for an upgrade
 * it queries the user's subscription purchases for SubsPurchaseQueryListener, otherwise it asks
 * the owner for the pending product's one-time (INAPP) details.
 */
package com.pelnemex.payment.logic

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.QueryPurchasesParams
import com.pelnemex.common.logger.Logger
import com.pelnemex.payment.api.manager.GoogleClientManager

internal class ConnectSuccessCallback(
    private val owner: GooglePayLogic,
) : (BillingClient) -> Unit {
    override fun invoke(clientDoAction: BillingClient) {
        Logger.e("GooglePayLogic", "Connect Google Play success.")
        // Both branches read pendingProductId from the shared manager, so it and upgradeFlag must
        // be set before the connection completes.
        if (GoogleClientManager.upgradeFlag) {
            val productId = GoogleClientManager.pendingProductId
            Logger.i("GooglePayLogic", "querySubsPurchases, productId: $productId")
            val params = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
            clientDoAction.queryPurchasesAsync(
                params,
                SubsPurchaseQueryListener(owner, clientDoAction, productId),
            )
        } else {
            owner.queryProductDetails(
                clientDoAction,
                GoogleClientManager.pendingProductId,
                BillingClient.ProductType.INAPP,
            )
        }
        // Runs as soon as the async query is started, not when its results arrive.
        owner.logPlayServicesVersion()
    }
}
