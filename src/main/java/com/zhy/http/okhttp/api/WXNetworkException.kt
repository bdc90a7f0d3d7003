/*
 * Exception for failed API calls, carrying a local error category, the server status and
 * optionally the raw response.
 */
package com.zhy.http.okhttp.api

import okhttp3.Response

/**
 * errorMsg is also passed up as the exception message, so message returns the same text.
 */
class WXNetworkException(
    val errorCode: Int,
    val status: Int,
    val errorMsg: String?,
    val response: Response? = null,
) : Exception(errorMsg) {
    companion object {
        const val API_ERROR_REQUEST_ERROR = -65520 // 接口请求失败
        const val API_ERROR_RESPONSE_ERROR = -65280 // 接口回包异常
        const val API_ERROR_STATUS_NOT_SUC = -65281 // 接口返回状态码非成功
        const val API_ERROR_RESPONSE_INTERCEPT = -65282 // 本地拦截
    }

    override fun toString(): String {
        return "WXNetworkException(errorCode=$errorCode, status=$status, errorMsg='$errorMsg', response=$response)"
    }

}
