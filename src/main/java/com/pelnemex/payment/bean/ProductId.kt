/*
 * Serializable product entry: nullable product_id string plus integer subscribe, experience and
 * provider_type fields, each defaulting to zero.
 */
package com.pelnemex.payment.bean

import java.io.Serializable

data class ProductId(
    val is_subscribe: Int = 0,
    val is_experience: Int = 0,
    val product_id: String? = "",
    val provider_type: Int = 0
) : Serializable {
    companion object {
        private const val serialVersionUID = 1L
    }
}
