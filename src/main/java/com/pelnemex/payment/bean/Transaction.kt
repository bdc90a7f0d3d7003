/*
 * Holds one purchase record, with prices kept as strings next to their display text; every field
 * has a default, so it can be built without arguments.
 */
package com.pelnemex.payment.bean

data class Transaction(
    val display_name: String? = "",
    val transaction_id: String? = "",
    val quantity: Int = 0,
    val product_id: Int = 0,
    val goods_id: String? = "",
    val period_type: String? = "",
    val license_type: String? = "",
    val invoice_amount: String? = "",
    val invoice_amount_text: String? = "",
    val origin_price: String? = "",
    val origin_price_text: String? = "",
    val status: Int = 0
)
