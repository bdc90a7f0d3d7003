/*
 * Adapts a BaseApi into a Function2 that returns handleResponse's result for the response and
 * body.
 */
package com.pelnemex.vip.api

import com.zhy.http.okhttp.api.BaseApi
import kotlin.jvm.functions.Function2
import okhttp3.Response

class DeductVipPutLiveDataHandler(private val api: BaseApi): Function2<Response?, String?, String?> {

    override fun invoke(response: Response?, body: String?): String? {
        return api.handleResponse(response, body)
    }
}
