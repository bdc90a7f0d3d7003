package com.pelnemex.payment.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The product's goods by group, as GET /v2/products/{id}/goods answers; cached as "product.cache". */
data class ProductBean(
    val goods: Goods? = null,
    /** 0: the free trial is still open to this user; 1: buying is closed to them. */
    @SerializedName("buy_status") val buyStatus: Int = 0,
) : Serializable {

    data class Goods(
        val personal: List<GoodsData>? = null,
        val commercial: List<GoodsData>? = null,
        @SerializedName("extend_1") val extend1: List<GoodsData>? = null,
        @SerializedName("extend_2") val extend2: List<GoodsData>? = null,
    ) : Serializable

    companion object {
        private const val serialVersionUID = 1L
    }
}
