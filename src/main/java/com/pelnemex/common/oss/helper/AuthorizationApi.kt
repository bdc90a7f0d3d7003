/*
 * Requests OSS authorization data by POSTing a JSON body to the configured host under a fixed
 * path, retrying after any exception. Headers come from the caller's map, and getHeader sets the
 * JSON content type on each call. getOssAuthConfig blocks on the network call and on the sleeps
 * between tries, so it has to run off the main thread.
 */
package com.pelnemex.common.oss.helper

import android.util.Log
import androidx.annotation.WorkerThread
import com.pelnemex.common.oss.data.AuthData
import com.zhy.http.okhttp.api.BaseApi
import com.zhy.http.okhttp.api.WXNetworkException
import httprequest.HttpCall
import httprequest.HttpRequest2
import app.network.BaseTryApi
import okhttp3.MediaType.Companion.toMediaType
import java.util.HashMap

class AuthorizationApi(
    private val host: String,
    private val headers: MutableMap<String, String>,
) : BaseTryApi() {

    private val apiPath: String
        get() = "/authorizations/oss"


    override fun getHostUrl(): String {
        return host
    }

    override fun getHeader(): MutableMap<String, String> {
        // Writes into the caller's map, so the caller also sees the changed content type.
        headers["Content-Type"] = "application/json"
        return headers
    }


    //获取Oss Auth配置
    @WorkerThread
    @Throws(WXNetworkException::class)
    fun getOssAuthConfig(content: String): AuthData {
        val maxTryTime = getDefaultMaxTryTime()
        val retryWaitingTime = getDefaultRetryWaitingTime()
        var lastException: Exception? = null
        var tryTime = 0
        // 失败后等待重试，最多 maxTryTime 次
        while (tryTime <= maxTryTime) {
            try {
                val url = getHostUrl() + apiPath
                val body = handleRequest(url, "POST", content)
                val request = HttpRequest2(
                    url, HashMap<String, String>(), getHeader(), body,
                    "application/json; charset=utf-8".toMediaType()
                )
                val response = HttpCall(request).execute()
                return BaseApi.a(response, AuthData::class.java) { resp, str ->
                    handleResponse(resp, str)
                } as AuthData
            } catch (e: Exception) {
                Log.d("test", "retry currentTime:$tryTime")
                tryTime++
                Thread.sleep(retryWaitingTime)
                lastException = e
            }
        }
        // Reached only after every attempt fails, and rethrows the last exception.
        throw lastException ?: WXNetworkException(
            65399, 404, "BaseTryApi lastException is null,oh my god!so crazy!"
        )
    }


}
