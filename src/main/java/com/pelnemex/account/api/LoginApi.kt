package com.pelnemex.account.api

import androidx.appcompat.widget.d_2
import androidx.lifecycle.MutableLiveData
import app.account.api.DefaultParamsApi
import app.account.common.AccountParams
import app.http.HttpCall
import app.http.HttpRequest
import com.dratalor.commondata.bean.BaseUserInfo
import com.zhy.http.okhttp.api.BaseApi
import com.zhy.http.okhttp.model.State
import okhttp3.Response

class LoginApi : DefaultParamsApi() {
    /**
     * AccountParams.addDefaultParams adds its entries to the base params map before it is
     * returned.
     */
    override fun getDefaultParams(): MutableMap<String, String> {
        val params = super.defaultParams
        AccountParams
            .addDefaultParams(params)
        return params
    }

    fun loginByBinding(
        params: Map<String, String>,
        resultLiveData: MutableLiveData<BaseUserInfo>,
        stateLiveData: MutableLiveData<State>
    ) {
        // Posts loading before the request, and no token auth header is added here, unlike in
        // BindApi.
        stateLiveData.postValue(State.loading())
        val url = hostUrl + "/v2/login/binding"
        val cookies = d_2.f()
        val headers = header
        val requestParams = combineParams(params)
        // The request is enqueued and runs asynchronously.
        HttpCall(
            HttpRequest(null, url, requestParams, headers, cookies)
        ).enqueue(
            BaseApi.b_2(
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
