/*
 * Enumerates the supported payment methods, each with its channel identifier string.
 */
package com.pelnemex.payment.api.callback

/**
 * 支付方式，method 为对应的渠道标识。
 */
enum class PayMethod(val method: String) {
    ALIPAY("alipay"),
    WECHAT("wechat"),
    GOOGLEPAY("googlepay"),
    PAYPAL("paypal")
}
