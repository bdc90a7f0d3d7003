package com.pelnemex.payment.bean

/** A created transaction: its id, and the web pay page for the PayPal channel. */
data class TransactionBean(
    val pay_url: String? = null,
    val transaction: Transaction? = null,
)
