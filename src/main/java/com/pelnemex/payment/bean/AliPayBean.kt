package com.pelnemex.payment.bean

/** The Alipay order string for PayTask and the transaction it pays. */
data class AliPayBean(val dataInfo: String, val transaction_id: String?)
