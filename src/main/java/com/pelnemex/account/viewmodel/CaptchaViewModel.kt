/*
 * Sends a verification code to a phone number or an email by POSTing to the host of
 * ApiRegistry.captchaApi plus "/v2/credentials", and runs a resend countdown on a java.util.Timer.
 * The constructor's scene, supplied through the nested factory, is written onto the shared
 * captchaApi before each request is built. Progress goes to stateLiveData, the parsed Boolean goes
 * to captchaResult, and countdown ticks go to countdownLiveData. Neither send method starts a
 * request while stateLiveData holds State.Loading, and onCleared cancels the timer.
 */
package com.pelnemex.account.viewmodel

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.login.AccountValidator
import com.pelnemex.account.api.CaptchaApi
import com.pelnemex.manager.ApiRegistry
import com.zhy.http.okhttp.api.BaseApi
import com.zhy.http.okhttp.model.State
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import request.HttpCall
import request.HttpRequest2
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Timer
import java.util.TimerTask

class CaptchaViewModel(private val scene: CaptchaApi.CaptchaScene) : ViewModel() {

    /**
     * Filled by BaseApi.LiveDataCallback with the response parsed as a boxed Boolean.
     */
    val captchaResult = MutableLiveData<Boolean>()

    /**
     * Each send method sets State.loading() here before its request, and both send methods read
     * this value as their guard.
     */
    val stateLiveData = MutableLiveData<State>()

    /**
     * Null means no countdown is running. startCountdown creates the timer, and either the final
     * tick or onCleared sets it back to null.
     */
    private var countdownTimer: Timer? = null

    val countdownLiveData = MutableLiveData<Int>()

    /**
     * The starting value of the countdown. Because the task decrements before it posts, the first
     * value posted is 59.
     */
    private val countdownSeconds = 60

    /**
     * Returns -1 for an empty account, -2 for an account that fails validation and 1 otherwise.
     */
    fun validateAccount(account: String): Int {
        // A non-null String can only be empty here, so "" returns -1.
        if (TextUtils.isEmpty(account)) {
            return -1
        }

        if (!AccountValidator.isValid(account)) {
            return -2
        }
        return 1
    }

    fun sendEmailCaptcha(email: String) {
        // A repeated tap while a request is still in flight returns here without sending anything.
        if (stateLiveData.value is State.Loading) {
            return
        }

        // The scene is written onto the registry's captchaApi before buildQuery and handleRequest
        // run on it.
        val captchaApi = ApiRegistry.captchaApi.apply {
            mScene = this@CaptchaViewModel.scene
        }
        // A LinkedHashMap keeps the order in which the entries were added when buildQuery
        // serializes them.
        val params = LinkedHashMap<String, String>()
        params["email"] = email
        val body = captchaApi.buildQuery(params)
        stateLiveData.postValue(State.loading())
        val url = captchaApi.getHostUrl() + "/v2/credentials"
        // handleRequest receives the URL, the method and the built query, and its result becomes
        // the request body.
        val content = captchaApi.handleRequest(url, "POST", body)
        // Passes no query parameters, uses captchaApi's headers, and sends the content as a JSON
        // body.
        val request = HttpRequest2(
            url,
            HashMap<String, String>(),
            captchaApi.getHeader(),
            content,
            "application/json; charset=utf-8".toMediaTypeOrNull()
        )
        HttpCall(request).execute(
            BaseApi.LiveDataCallback(captchaResult, stateLiveData, Boolean::class.javaObjectType) { response, body ->
                captchaApi.handleResponse(response, body)
            }
        )
    }

    /**
     * Differs from sendEmailCaptcha only in the parameters it builds.
     */
    fun sendPhoneCaptcha(telephone: String) {
        if (stateLiveData.value is State.Loading) {
            return
        }

        val captchaApi = ApiRegistry.captchaApi.apply {
            mScene = this@CaptchaViewModel.scene
        }
        val params = LinkedHashMap<String, String>()
        params["telephone"] = telephone
        // Every phone number is sent with the fixed country code "CN".
        params["country_code"] = "CN"
        val body = captchaApi.buildQuery(params)
        stateLiveData.postValue(State.loading())
        val url = captchaApi.getHostUrl() + "/v2/credentials"
        val content = captchaApi.handleRequest(url, "POST", body)
        val request = HttpRequest2(
            url,
            HashMap<String, String>(),
            captchaApi.getHeader(),
            content,
            "application/json; charset=utf-8".toMediaTypeOrNull()
        )
        // BaseApi.LiveDataCallback gets captchaResult, stateLiveData and the boxed Boolean type; the lambda
        // passes each raw response through captchaApi.handleResponse.
        HttpCall(request).execute(
            BaseApi.LiveDataCallback(captchaResult, stateLiveData, Boolean::class.javaObjectType) { response, body ->
                captchaApi.handleResponse(response, body)
            }
        )
    }

    /** Sends a captcha to [account] (a phone number or an email) for the view model's scene. */
    fun getCaptcha(userId: String, account: String, scene: CaptchaApi.CaptchaScene, token: String) {
        // Anything isPhone rejects, including a malformed address, takes the email path.
        if (AccountValidator.isPhone(account)) sendPhoneCaptcha(account) else sendEmailCaptcha(account)
    }

    /** A captcha was sent on another page: start the resend countdown here. */
    fun onCaptchaSent() = startCountdown()

    /**
     * Posts a countdown from countdownSeconds once per second; the timer stops after -1 is reached.
     */
    fun startCountdown() {
        // A call made while a countdown is running returns without doing anything, so a new
        // countdown can start only after the last tick or onCleared has cleared the timer.
        if (countdownTimer == null) {
            countdownTimer = Timer()
        } else {
            return
        }
        // The first tick runs at once and each later tick runs 1000 ms after the previous one. The
        // ticks post 59 down to 0, and on the 61st tick i becomes -1, which stops the timer.
        countdownTimer!!.schedule(object : TimerTask() {
            private var i = countdownSeconds
            override fun run() {
                --i
                if (i < 0) {
                    // Cancelling from inside run is allowed. The current tick still posts -1
                    // afterwards.
                    countdownTimer?.cancel()
                    countdownTimer = null
                }
                // postValue is used because run executes on the Timer's background thread.
                countdownLiveData.postValue(i)
            }
        }, 0, 1000)
    }

    override fun onCleared() {
        super.onCleared()
        // Stops the ticks once the view model is discarded.
        countdownTimer?.cancel()
        countdownTimer = null
    }

    /**
     * Ignores modelClass and always builds a CaptchaViewModel with the given scene, which is why
     * the unchecked cast is suppressed.
     */
    class CaptchaViewModelFactory(private val scene: CaptchaApi.CaptchaScene): ViewModelProvider.Factory {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return CaptchaViewModel(scene) as T
        }

    }
}
