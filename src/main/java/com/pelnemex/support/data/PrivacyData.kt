/*
 * Holds privacy and terms document details, each nullable field mapped by Gson from the snake_case
 * JSON key named in its annotation.
 */
package com.pelnemex.support.data

import com.google.gson.annotations.SerializedName

data class PrivacyData(
    @SerializedName("language")
    val language: String?,
    @SerializedName("privacy_url")
    val privacyUrl: String?,
    @SerializedName("terms_url")
    val termsUrl: String?,
    @SerializedName("version_date")
    val versionDate: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("type")
    val type: Int?
)
