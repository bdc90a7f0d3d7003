/*
 * Copies every header currently in the shared header map onto each outgoing request before passing
 * it down the chain.
 */
package com.zhy.http.okhttp.custom

import okhttp3.Interceptor
import okhttp3.Response

/**
 * 描述:调用接口前处理：增加针对所有接口的特殊头
 */
object ExtraHeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val newRequestBuilder = chain.request().newBuilder()
        // 增加针对所有接口的特殊头
        OkHttpCustomUtil.headers.forEach { entry ->
            newRequestBuilder.addHeader(entry.key, entry.value)
        }
        return chain.proceed(newRequestBuilder.build())
    }
}
