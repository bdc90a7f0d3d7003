/*
 * Exposes the given api's handleResponse as a function object over a response and body string.
 */
package com.pelnemex.account.api

import com.zhy.http.okhttp.api.BaseApi
import okhttp3.Response

class UnregisterDeleteLiveDataHandler(private val api: BaseApi) : (Response?, String?) -> String? {
    override fun invoke(response: Response?, data: String?): String? {
        return api.handleResponse(response, data)
    }
}
