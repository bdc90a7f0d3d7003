/*
 * Serializable holder for a region and its product lists, split into extend_1, personal and
 * commercial ProductInfo entries.
 */
package com.pelnemex.documentscan.bean

import java.io.Serializable

class ProductData : Serializable {
    var region: String? = null

    var products: ProductsBean? = null

    class ProductsBean : Serializable {

        var extend_1: List<ProductInfo>? = null

        var personal: List<ProductInfo>? = null

        var commercial: List<ProductInfo>? = null
    }
}
