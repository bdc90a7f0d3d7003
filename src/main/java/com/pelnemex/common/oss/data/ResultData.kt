/*
 * Carries one upload result mapped from JSON fields, with the raw JSON object and an optional
 * error kept beside it.
 */
package com.pelnemex.common.oss.data

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

data class ResultData(
    @SerializedName("filename") val filename:String?,
    @SerializedName("resource_id") val resourceId:String?,
    @SerializedName("size") val size: Int,
    @SerializedName("type") val type: Int,
    @SerializedName("url") val url: String?,
    var dataJson:JsonObject?,
    var error:ErrorData?= null
){
    companion object {
        /**
         * Each read builds a fresh empty instance.
         */
        val instance:ResultData
            get()  = ResultData(null,null,0,0,null,null)
    }

    fun getElement(key:String):String{
        // Returns an empty string when the key is absent or its value is not a primitive.
        return dataJson?.get(key)?.takeIf { it.isJsonPrimitive }?.asString ?: ""
    }
}
