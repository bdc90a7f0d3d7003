/*
 * Client for the account binding endpoints under /v2/users/{clientUid}, reporting each call
 * through two LiveData: one for the parsed result and one for State. The oauth methods pass their
 * path to the inherited LiveData helpers. bind and rebind build a form POST themselves: they post
 * a loading state, merge the caller's params with combineParams, form-encode them and attach
 * getHeader. Each request is enqueued with a LiveDataCallback typed to BaseUserInfo that delegates
 * to handleResponse. getHeader adds mToken, so set the token before bind or rebind.
 */
package com.pelnemex.account.api

import account.model.BindingInfo
import account.model.OauthInfo
import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.account.api.DefaultParamsApi
import accountparams.AccountParams
import app.network.RequestFactory
import com.dratalor.commondata.bean.BaseUserInfo
import com.zhy.http.okhttp.api.BaseApi
import com.zhy.http.okhttp.model.State
import okhttp3.FormBody
import okhttp3.RequestBody

class BindApi : DefaultParamsApi() {
    /**
     * getHeader reads this on each request; when it is null or empty, only a warning is logged and
     * the request still goes out.
     */
    @JvmField
    var mToken: String? = null

    /** The user's token, under the name the bind tasks set. */
    var token: String?
        get() = mToken
        set(value) {
            mToken = value
        }

    /** The user's accounts: phone, email and third-party bindings. */
    fun getOauthBindings(clientUid: String, resultLiveData: MutableLiveData<BindingInfo>, stateLiveData: MutableLiveData<State>) {
        httpGetLiveData("/v2/users/$clientUid/oauths", resultLiveData, stateLiveData)
    }

    /** Binds a third-party account of [provider] with the provider's credentials in [params]. */
    fun thirdBind(
        clientUid: String, provider: String, params: Map<String, String>,
        resultLiveData: MutableLiveData<OauthInfo>, stateLiveData: MutableLiveData<State>
    ) {
        // Adds provider to the form params; a provider key already in params is overwritten,
        // because the right-hand pair wins in Kotlin's Map plus.
        httpPostLiveData("/v2/users/$clientUid/oauths", resultLiveData, stateLiveData, params + ("provider" to provider))
    }

    /** Removes the third-party binding [bindingId]. */
    fun thirdUnbind(clientUid: String, bindingId: Int, resultLiveData: MutableLiveData<Boolean>, stateLiveData: MutableLiveData<State>) {
        httpDeleteLiveData("/v2/users/$clientUid/oauths/$bindingId", resultLiveData, stateLiveData)
    }


    /**
     * 绑定账号
     *
     * @param clientUid     账号id
     * @param params        分流过来的params
     * @param resultLiveData 结果
     * @param stateLiveData  state
     */
    fun bind(
        clientUid: String,
        params: Map<String, String>,
        resultLiveData: MutableLiveData<BaseUserInfo>,
        stateLiveData: MutableLiveData<State>
    ) {
        val bindPath = "/v2/users/$clientUid/bindings"
        // postValue rather than setValue, so bind can be called from any thread.
        stateLiveData.postValue(State.loading())
        val url: String = getHostUrl() + bindPath
        val formRequestBuilder = RequestFactory.createFormRequest()
        formRequestBuilder.url = url
        formRequestBuilder.headers = getHeader()
        // The merged params become URL-encoded form fields, one per map entry.
        val formParams = combineParams(params)
        val formBuilder = FormBody.Builder()
        for (entry in formParams.entries) {
            formBuilder.add(entry.key, entry.value)
        }
        val body: RequestBody = formBuilder.build()
        formRequestBuilder.body = body
        formRequestBuilder.newCall().enqueue(
            BaseApi.LiveDataCallback(
                resultLiveData, stateLiveData, BaseUserInfo::class.java
            ) { response, s -> handleResponse(response, s) })
    }

    /**
     * 重新绑定账号
     */
    fun rebind(
        clientUid: String,
        params: Map<String, String>,
        resultLiveData: MutableLiveData<BaseUserInfo>,
        stateLiveData: MutableLiveData<State>
    ) {
        // Same flow as bind, differing only in the rebindings path.
        val rebindPath = "/v2/users/$clientUid/rebindings"
        stateLiveData.postValue(State.loading())
        val url: String = getHostUrl() + rebindPath
        val formRequestBuilder = RequestFactory.createFormRequest()
        formRequestBuilder.url = url
        formRequestBuilder.headers = getHeader()
        val formParams = combineParams(params)
        val formBuilder = FormBody.Builder()
        for (entry in formParams.entries) {
            formBuilder.add(entry.key, entry.value)
        }
        val body: RequestBody = formBuilder.build()
        formRequestBuilder.body = body
        formRequestBuilder.newCall().enqueue(
            BaseApi.LiveDataCallback(
                resultLiveData, stateLiveData, BaseUserInfo::class.java
            ) { response, s -> handleResponse(response, s) })
    }

    override fun getHeader(): MutableMap<String, String> {
        if (mToken.isNullOrEmpty()) {
            Log.w("BindApi","token未设置，请检查参数或者自己设置拦截器")
        }
        val header = super.getHeader()
        // The token is passed on whether or not it is null or empty; AccountParams.addHeaders
        // decides what ends up in the header map.
        AccountParams.addHeaders(header, mToken)
        return header
    }
}
