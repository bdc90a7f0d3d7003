package com.pelnemex.payment.bean

/** POST /v2/providers/wechat/app: the fields of the WeChat PayReq. */
data class WechatPayBean(
    val app_id: String? = null,
    val partner_id: String? = null,
    val prepay_id: String? = null,
    val nonce_str: String? = null,
    val timestamp: String? = null,
    val `package`: String? = null,
    val sign: String? = null,
    var transaction_id: String? = null,
)
