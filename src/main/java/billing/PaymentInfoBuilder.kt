/*
 * Turns a Play product and purchase into one JSON string for the server, and later checks that
 * string's account field against the uploading account's payload. build writes the ACCOUNT key and
 * matchesPayload reads it, so a string built under any other key never matches.
 */
package billing

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.google.gson.JsonObject
import com.google.gson.JsonParser

/** The payment JSON of a Google Play purchase, as the server records it. */
object PaymentInfoBuilder {
    private const val ACCOUNT = "obfuscated_account_id"

    @JvmStatic
    fun build(details: ProductDetails?, purchase: Purchase?, extras: Map<String, String>?): String = JsonObject().apply {
        // Each property is written even when its source is null, and Gson stores it as JSON null.
        addProperty("product_id", details?.productId)
        addProperty("product_type", details?.productType)
        // Takes the first phase of a subscription's first offer; for a one-time product this is
        // null, so the one-time offer's price and currency fill the next two lines.
        val price = details?.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.firstOrNull()
        addProperty("price", price?.formattedPrice ?: details?.oneTimePurchaseOfferDetails?.formattedPrice)
        addProperty("currency", price?.priceCurrencyCode ?: details?.oneTimePurchaseOfferDetails?.priceCurrencyCode)
        addProperty("order_id", purchase?.orderId)
        addProperty("purchase_token", purchase?.purchaseToken)
        addProperty("purchase_data", purchase?.originalJson)
        addProperty("signature", purchase?.signature)
        addProperty(ACCOUNT, purchase?.accountIdentifiers?.obfuscatedAccountId)
        if (!extras.isNullOrEmpty()) add("extends", JsonObject().also { o -> extras.forEach { o.addProperty(it.key, it.value) } })
    }.toString()

    /** Whether the purchase was made for the account (API token) that is now uploading it. */
    @JvmStatic
    fun matchesPayload(payload: String?, paymentInfo: String): Boolean {
        // With no payload there is no match, even when the stored account field is also absent.
        if (payload.isNullOrEmpty()) return false
        return try {
            // A missing or JSON-null field gives null, which never equals the non-empty payload,
            // and text that is not a JSON object throws and counts as no match.
            JsonParser.parseString(paymentInfo).asJsonObject.get(ACCOUNT)?.takeIf { !it.isJsonNull }?.asString == payload
        } catch (e: RuntimeException) {
            false
        }
    }

    /** A paid purchase of this product. */
    @JvmStatic
    fun isValidPurchase(details: ProductDetails?, purchase: Purchase?): Boolean =
        details != null && purchase != null && purchase.purchaseState == Purchase.PurchaseState.PURCHASED &&
            details.productId in purchase.products
}
