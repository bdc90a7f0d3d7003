/*
 * Serializable holder of language, region, integer platform codes and a Products value; every
 * field is nullable with defaults.
 */
package com.pelnemex.payment.bean

import java.io.Serializable

data class ProductData(
    val language: String? = "",
    val platforms: List<Int>? = null,
    val products: Products? = null,
    val region: String? = ""
) : Serializable {
    companion object {
        private const val serialVersionUID = 1L
    }
}
