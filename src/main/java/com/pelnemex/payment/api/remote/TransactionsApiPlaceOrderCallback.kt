/*
 * Wraps a BaseApi as a two-argument function that hands response and body to handleResponse.
 */
package com.pelnemex.payment.api.remote

import com.zhy.http.okhttp.api.BaseApi
import okhttp3.Response

class TransactionsApiPlaceOrderCallback(private val baseApi: BaseApi) :
    Function2<Response?, String?, String?> {
    override operator fun invoke(response: Response?, body: String?): String? = baseApi.handleResponse(response, body)
}
