package com.pelnemex.payment.bean

/** GET /v2/transactions/{id}: the transaction; status 1 means paid. */
data class OrderBean(val transaction: Transaction? = null)
