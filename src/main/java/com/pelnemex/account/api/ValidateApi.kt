/*
 * Sends a request to a user's validates path and reports the outcome through a Boolean live data.
 * verify combines the caller's params with combineParams and queues the call, while getHeader adds
 * AccountParams headers built from the token field.
 */
package com.pelnemex.account.api

import app.account.api.DefaultParamsApi
import accountparams.AccountParams
import androidx.lifecycle.MutableLiveData
import com.zhy.http.okhttp.api.BaseApi
import com.zhy.http.okhttp.model.State
import request.HttpCall
import request.HttpRequest

class ValidateApi : DefaultParamsApi() {

    /**
     * getHeader reads this on every request, so it must be set before verify is called.
     */
    var token: String? = null

    fun verify(userId: String, params: Map<String, String>, successLiveData: MutableLiveData<Boolean>, state: MutableLiveData<State>) {
        val queryPath = "/v2/users/$userId/validates"

        state.postValue(State.loading())

        val base: String = this.getHostUrl()
        val baseUrl = base + queryPath
        // javaObjectType gives the boxed Boolean class, which matches MutableLiveData<Boolean>;
        // Boolean::class.java would give the primitive type instead.
        HttpCall(
            HttpRequest(
                null,
                baseUrl,
                combineParams(params),
                getHeader(),
                ArrayList()
            )
        ).enqueue(
            BaseApi.LiveDataCallback(
                successLiveData,
                state,
                Boolean::class.javaObjectType
            ) { response, data -> handleResponse(response, data) }
        )
    }

    override fun getHeader(): MutableMap<String, String> {
        val header = super.getHeader()
        AccountParams.addHeaders(header, token)
        return header
    }
}
