/*
 * Forwards an HTTP response and its body to the given api's handleResponse and returns that
 * result.
 */
package com.pelnemex.support.api

import com.zhy.http.okhttp.api.BaseApi
import okhttp3.Response

class TicketPostDataLambda (val api: BaseApi) : (Response?, String?) -> String? {
    override operator fun invoke(response: Response?, r: String?): String? {
        return api.handleResponse(response, r)
    }
}
