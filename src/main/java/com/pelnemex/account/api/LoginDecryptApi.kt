/*
 * Sends login requests by email or by phone. Each call builds a parameter map, turns it into a
 * query string with buildQuery, and passes that string through handleRequest together with the URL
 * and method. It then enqueues an asynchronous call whose callback receives the caller's user-info
 * and state live data. The captcha-only methods reuse the general ones with a null password, and
 * getDefaultParams layers AccountParams defaults onto the parent's.
 */
package com.pelnemex.account.api

import app.account.api.QueryBuildingApi
import accountparams.AccountParams
import androidx.lifecycle.MutableLiveData
import com.dratalor.commondata.bean.BaseUserInfo
import com.zhy.http.okhttp.api.BaseApi
import com.zhy.http.okhttp.model.State
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import request.HttpCall
import request.HttpRequest2

class LoginDecryptApi : QueryBuildingApi() {

    fun loginByEmail(
        email: String,
        captcha: String?,
        password: String?,
        userInfoLiveData: MutableLiveData<BaseUserInfo>,
        state: MutableLiveData<State>
    ) {
        // Optional keys are added only when non-null, so loginByEmail(e, "1234", null, …) sends
        // just email and captcha, with no password key.
        val params = mutableMapOf("email" to email)
        captcha?.let { params["captcha"] = it }
        password?.let { params["password"] = it }

        val queryPamr = buildQuery(params)

        // LiveData.postValue can be called from any thread; loading is posted before the body is
        // prepared and the call is queued.
        state.postValue(State.loading())
        val url = "${getHostUrl()}/v2/login/postbox"
        // 准备请求体
        val postParam = queryPamr
        // The body sent is whatever handleRequest returns for this URL and method, not the raw
        // query string.
        val base64PostParam = handleRequest(url, "POST", postParam)

        // enqueue returns at once; results reach the caller only through the two live data
        // objects, never as a return value.
        HttpCall(
            HttpRequest2(
                url, HashMap<String, String>(), getHeader(), base64PostParam,
                "application/json; charset=utf-8".toMediaTypeOrNull()
            )
        )
            .enqueue(
                BaseApi.LiveDataCallback(userInfoLiveData, state, BaseUserInfo::class.java) { response, data ->
                    handleResponse(response, data)
                }
            )
    }

    fun loginByPhone(
        phone: String,
        captcha: String?,
        password: String?,
        userInfoLiveData: MutableLiveData<BaseUserInfo>,
        state: MutableLiveData<State>
    ) {
        val params = mutableMapOf(
            "country_code" to "CN",   // 默认国家代码 请注意
            "telephone" to phone
        )
        // Same rule as the email path: a null captcha or password means that key is absent from
        // the request.
        captcha?.let { params["captcha"] = it }
        password?.let { params["password"] = it }
        val queryPamr = buildQuery(params)

        state.postValue(State.loading())
        val url = "${getHostUrl()}/v2/login/mobile"
        // 准备请求体
        val postParam = queryPamr
        val base64PostParam = handleRequest(url, "POST", postParam)

        HttpCall(
            HttpRequest2(
                url, HashMap<String, String>(), getHeader(), base64PostParam,
                "application/json; charset=utf-8".toMediaTypeOrNull()
            )
        )
            .enqueue(
                BaseApi.LiveDataCallback(userInfoLiveData, state, BaseUserInfo::class.java) { response, data ->
                    handleResponse(response, data)
                }
            )
    }

    /**
     * 通过邮箱+验证码登录
     */
    fun loginByEmailCaptcha(
        email: String,
        captcha: String,
        userInfoLiveData: MutableLiveData<BaseUserInfo>,
        state: MutableLiveData<State>
    ) {
        // Passing null as the password leaves only email and captcha in the parameter map.
        loginByEmail(email, captcha, null, userInfoLiveData, state)
    }

    /**
     * 通过手机号+验证码登录
     */
    fun loginByPhoneCaptcha(
        phone: String,
        captcha: String,
        userInfoLiveData: MutableLiveData<BaseUserInfo>,
        state: MutableLiveData<State>
    ) {
        // Null password here means the phone request carries only country_code, telephone and
        // captcha.
        loginByPhone(phone, captcha, null, userInfoLiveData, state)
    }

    override fun getDefaultParams(): MutableMap<String, String> {
        // Starts from the parent's defaults, then AccountParams adds to that same map before it is
        // returned.
        val params = super.getDefaultParams()
        AccountParams.addDefaults(params)
        return params
    }
}
