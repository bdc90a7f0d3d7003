/*
 * Wraps a BaseApi as a two-argument function whose result is whatever handleResponse returns for
 * the given response and body.
 */
package com.pelnemex.vip.api

import com.zhy.http.okhttp.api.BaseApi
import kotlin.jvm.functions.Function2
import okhttp3.Response

class ActivationVipPostLiveDataHandler(private val api: BaseApi) : Function2<Response?, String?, String?>{

    override fun invoke(response: Response?, body: String?): String? {
        return api.handleResponse(response, body)
    }
}
