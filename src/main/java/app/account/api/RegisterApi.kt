/*
 * Sends a signup request. It collects email, password and an optional captcha, turns them into a
 * JSON query and posts a loading state. It then enqueues a POST whose result goes to the given
 * LiveData pair through a LiveDataCallback that uses RegisterAccountParser.
 */
package app.account.api

import androidx.lifecycle.MutableLiveData
import com.pelnemex.account.api.RegisterAccountParser
import com.dratalor.commondata.bean.BaseUserInfo
import com.zhy.http.okhttp.api.BaseApi
import com.zhy.http.okhttp.model.State
import request.HttpCall
import request.HttpRequest2
import okhttp3.MediaType.Companion.toMediaTypeOrNull

/**
 * API for user registration.
 *
 * Endpoint: /v2/signup
 * Method: POST
 *
 * Request params (JSON Body):
 * - email: user email
 * - password: user password
 * - captcha: captcha (optional)
 */
class RegisterApi : QueryBuildingApi() {

    fun register(
        email: String,
        password: String?,
        captcha: String?,
        liveData: MutableLiveData<BaseUserInfo>,
        state: MutableLiveData<State>
    ) {
        val params = mutableMapOf<String, String?>()
        params["email"] = email
        // The password is stored even when null, so it is sent as JSON null rather than left out,
        // unlike captcha.
        params["password"] = password
        captcha?.let { params["captcha"] = it }

        val query = buildQuery(params)
        state.postValue(State.loading())
        val host = "${getHostUrl()}/v2/signup"
        // The body comes from handleRequest on the JSON string. The URL carries no query
        // parameters, which is why an empty map is passed below.
        val body = handleRequest(host, "POST", query)
        val headers = getHeader()
        val mediaType = "application/json; charset=utf-8".toMediaTypeOrNull()
        HttpCall(
            HttpRequest2(
                host,
                HashMap<String, String>(),
                headers,
                body,
                mediaType
            )
        )
            .enqueue(
                BaseApi.LiveDataCallback(
                    liveData, state,
                    BaseUserInfo::class.java,
                    RegisterAccountParser(this)
                )
            )
    }
}
