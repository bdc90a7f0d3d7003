/*
 * Adapts a BaseApi into a function that forwards the response and body to handleResponse and
 * returns its string.
 */
package com.pelnemex.payment.api.remote

import com.zhy.http.okhttp.api.BaseApi
import okhttp3.Response

class ProductsApiQueryGoodsBuyStateCallback(private val baseApi: BaseApi) :
    Function2<Response?, String?, String?> {
    override operator fun invoke(response: Response?, body: String?): String? = baseApi.handleResponse(response, body)
}
