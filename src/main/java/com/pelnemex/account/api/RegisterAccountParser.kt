package com.pelnemex.account.api

import com.zhy.http.okhttp.api.BaseApi
import okhttp3.Response

/**
 * Passes each register response through the api's handleResponse (which decrypts encrypted
 * replies) before it is parsed.
 */
class RegisterAccountParser(private val api: BaseApi) : (Response?, String?) -> String? {
    override fun invoke(response: Response?, data: String?): String? {
        return api.handleResponse(response, data)
    }
}
