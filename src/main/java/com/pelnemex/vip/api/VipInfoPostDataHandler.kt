/*
 * VipApi.getVipInfo uses this; it forwards the response and body to the bound api's
 * handleResponse.
 */
package com.pelnemex.vip.api

import com.zhy.http.okhttp.api.BaseApi
import okhttp3.Response

class VipInfoPostDataHandler(private val api: BaseApi): Function2<Response?, String?, String?>{

    override fun invoke(response: Response?, body: String?): String? {
        return api.handleResponse(response, body)
    }
}
