/*
 * Fetches one transaction by id from /v2/transactions/{id} and casts the handled response to
 * OrderBean. It sends accessToken, set by ApiSessionManager.withToken, as a Bearer Authorization
 * header.
 */
package com.pelnemex.payment.api.remote

import androidx.annotation.WorkerThread
import com.pelnemex.payment.bean.OrderBean
import com.zhy.http.okhttp.api.BaseApi
import com.zhy.http.okhttp.api.WXNetworkException
import java.io.IOException
import mc.a_2
import payapi.BaseQueryApi

internal class TransactionsQueryApi : BaseQueryApi() {
    var accessToken: String? = null

    /**
     * 查询订单信息
     */
    @Throws(WXNetworkException::class, IOException::class)
    @WorkerThread
    fun queryOrder(
        transactionId: String
    ): OrderBean {
        // The id goes into the path as given, so "t1" yields /v2/transactions/t1.
        val path = "/v2/transactions/$transactionId"
        val businessParams = null

        val url = getHostUrl() + path
        val request = a_2()
        request.also {
            it.a = url
            it.b = getHeader()
            it.c = combineParams(businessParams)
        }
        return request.b().b().let {
            BaseApi.a(it, OrderBean::class.java, TransactionsQueryApiQueryOrderCallback(this))
        } as OrderBean
    }

    /**
     * Same rule as ProvidersApi: a null or empty token leaves the inherited headers unchanged.
     */
    override fun getHeader(): MutableMap<String, String> {
        return super.getHeader().also {
            accessToken?.takeIf { it.isNotEmpty() }?.let { token ->
                it["Authorization"] = "Bearer $token"
            }
        }
    }
}
