package com.pelnemex.common.oss.data

import com.google.gson.annotations.SerializedName

/** Why one file's upload failed. */
data class ErrorData(
    @SerializedName("code") val code: Int,
    @SerializedName("message") val message: String?
)
