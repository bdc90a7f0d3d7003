/*
 * Wraps a BaseApi as a String function, returning handleResponse(null, input) for each input it
 * gets.
 */
package com.pelnemex.account.api

import com.zhy.http.okhttp.api.BaseApi

class LocalRegionUserInfoHandler(private val api: BaseApi) :
    Function1<String?, String?> {
    override fun invoke(p1: String?): String? {
        return api.handleResponse(null, p1)
    }
}
