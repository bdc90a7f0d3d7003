/*
 * Reads Alipay's status and result from the raw map; a missing status becomes empty.
 */
package com.pelnemex.payment.bean

class AliPayResult(raw: Map<String, String>) {
    val resultStatus: String = raw["resultStatus"] ?: ""
    val result: String? = raw["result"]
}
