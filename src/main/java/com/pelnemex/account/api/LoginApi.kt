/*
 * Login through an existing binding: sends the caller's params, merged with defaults that
 * AccountParams extends, to /v2/login/binding, and reports BaseUserInfo and State through
 * LiveData.
 */
package com.pelnemex.account.api

import androidx.lifecycle.MutableLiveData
import app.account.api.DefaultParamsApi
import accountparams.AccountParams
import request.HttpCall
import request.HttpRequest
import com.dratalor.commondata.bean.BaseUserInfo
import com.zhy.http.okhttp.api.BaseApi
import com.zhy.http.okhttp.model.State
import okhttp3.Response

class LoginApi : DefaultParamsApi() {
    override fun getDefaultParams(): MutableMap<String, String> {
        val params = super.getDefaultParams()
        AccountParams
            .addDefaults(params)
        return params
    }

    fun loginByBinding(
        params: Map<String, String>,
        resultLiveData: MutableLiveData<BaseUserInfo>,
        stateLiveData: MutableLiveData<State>
    ) {
        // Loading is posted with postValue before the request is built, so callers on any thread
        // see it first.
        stateLiveData.postValue(State.loading())
        val url = getHostUrl() + "/v2/login/binding"
        val headers = getHeader()
        val requestParams = combineParams(params)
        // The call is enqueued, so the method returns before any response arrives; the result
        // comes later through the callback.
        HttpCall(
            HttpRequest(null, url, requestParams, headers, ArrayList())
        ).enqueue(
            BaseApi.LiveDataCallback(
                resultLiveData, stateLiveData, BaseUserInfo::class.java
            ) { response: Response?, s: String? ->
                handleResponse(
                    response,
                    s
                )
            }
        )
    }
}
