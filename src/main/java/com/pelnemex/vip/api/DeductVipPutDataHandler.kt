/*
 * Exposes BaseApi.handleResponse as a Function2, forwarding the nullable response and body as
 * given.
 */
package com.pelnemex.vip.api

import com.zhy.http.okhttp.api.BaseApi
import kotlin.jvm.functions.Function2
import okhttp3.Response

class DeductVipPutDataHandler(private val api: BaseApi) : Function2<Response?, String?, String?> {

    override fun invoke(response: Response?, body: String?): String? {
        return api.handleResponse(response, body)
    }
}
