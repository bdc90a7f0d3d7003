/*
 * Fills in Play Store price text and currency code on GoodsData items by querying product details.
 * updateProductPrice splits the list into subscription and one-time groups and queries each group
 * separately. Each query sends one product per item with the matching product type, then copies
 * either a subscription offer's first pricing phase or the one-time offer price back onto the
 * matching item. Both functions suspend, so they must be called from a coroutine. A non-OK billing
 * response throws, and items with no returned details keep their old values.
 */
package com.pelnemex.payment.api.manager

import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.queryProductDetails
import com.pelnemex.payment.bean.GoodsData

object GoogleProductHelper {
    suspend fun queryProductGooglePlayPrice(
        client: BillingClient,
        goodsList: List<GoodsData>?,
        tag: String
    ) {
        if (goodsList.isNullOrEmpty()) return
        val queryItemList = goodsList.map { goods ->
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(goods.goodsId ?: "")
                .setProductType(
                    if (goods.isSubscription()) BillingClient.ProductType.SUBS else BillingClient.ProductType.INAPP
                )
                .build()
        }
        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(queryItemList)
            .build()
        Log.d("ProductManager", "Start queryProductGooglePlayPrice: $tag")
        val result = client.queryProductDetails(params)
        val productDetailsList = result.productDetailsList
        val billingResult = result.billingResult
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            // Throwing stops pricing for this group, and the exception propagates out of
            // updateProductPrice, so any group not yet queried is skipped.
            throw IllegalStateException("queryProductDetails error, errorCode: ${billingResult.responseCode}, errorMsg: ${billingResult.debugMessage}, tag: $tag")
        }
        goodsList.forEach { goods ->
            val productDetails = productDetailsList?.firstOrNull { it.productId == goods.goodsId } ?: return@forEach
            val priceData = if (productDetails.productType == BillingClient.ProductType.SUBS) {
                val offerDetails = productDetails.subscriptionOfferDetails
                if (offerDetails.isNullOrEmpty()) {
                    null
                } else {
                    // With several offers, prefer the one without an offer id (the base plan)
                    val selectedOffer = if (offerDetails.size > 1) {
                        // For offers [one with id "x", one with no id], the one with no id is
                        // picked; if every offer has an id, the first offer is used.
                        offerDetails.firstOrNull { it.offerId.isNullOrEmpty() } ?: offerDetails.first()
                    } else {
                        offerDetails.first()
                    }
                    // Only the first phase of the chosen offer is read, so whatever phase the
                    // offer lists first is the price that is shown.
                    val phase = selectedOffer.pricingPhases?.pricingPhaseList?.firstOrNull()
                    Pair(phase?.formattedPrice, phase?.priceCurrencyCode)
                }
            } else {
                val oneTimeOffer = productDetails.oneTimePurchaseOfferDetails
                Pair(oneTimeOffer?.formattedPrice, oneTimeOffer?.priceCurrencyCode)
            }
            // A null pair, from a subscription with no offers, or a null field inside it, leaves
            // the item's existing value untouched.
            priceData?.let { (price, currency) ->
                price?.let { goods.priceText = it }
                currency?.let { goods.currency = it }
            }
        }
    }

    suspend fun updateProductPrice(
        client: BillingClient,
        goodsList: List<GoodsData>?,
        tag: String
    ) {
        if (goodsList == null) return
        // groupBy keeps the order in which each key first appears, so the group of the first item
        // is priced first; an empty list makes no groups and no query.
        goodsList.groupBy { it.isSubscription() }.forEach { group ->
            queryProductGooglePlayPrice(client, group.value, tag)
        }
    }
}
