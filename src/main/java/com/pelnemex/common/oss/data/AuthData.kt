package com.pelnemex.common.oss.data

import com.google.gson.annotations.SerializedName

/**
 * The answer of POST /authorizations/oss: temporary (STS) credentials for one bucket, the folder
 * the files go to, and the upload callback that the storage calls once an object is complete
 * (its answer carries each file's resource).
 */
data class AuthData(
    @SerializedName("access_id") val accessId: String?,
    @SerializedName("access_secret") val accessSecret: String?,
    @SerializedName("security_token") val securityToken: String?,
    @SerializedName("endpoint") val endpoint: String?,
    @SerializedName("bucket") val bucket: String?,
    @SerializedName("folder") val folder: String?,
    @SerializedName("callback") val callback: Callback?
) {
    data class Callback(
        @SerializedName("callbackUrl") val callbackUrl: String?,
        @SerializedName("callbackBody") val callbackBody: String?,
        @SerializedName("callbackBodyType") val callbackBodyType: String?
    )
}
