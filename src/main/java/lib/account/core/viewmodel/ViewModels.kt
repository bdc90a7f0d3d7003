/*
 * Holds the view models of the old captcha sign-in. LoginViewModel only holds results.
 * CaptchaViewModel sends a captcha through OldAccountApi and, once it succeeds, runs a countdown
 * on the main looper in one-second ticks.
 */
package lib.account.core.viewmodel

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import lib.account.base.state.RequestState
import lib.account.core.api.OldAccountApi

typealias SharedAccountViewModel = module.user.account.viewmodel.LoginViewModel

/** The captcha sign-in's result (the user JSON) and request state. */
class LoginViewModel : ViewModel() {
    val loginData = MutableLiveData<String>()
    val state = MutableLiveData<RequestState>()
}

/**
 * Captchas of the old API for one [scene] (login, reset, bind): sends one, then counts 60 seconds
 * down in countdown (-1 when no countdown runs).
 */
class CaptchaViewModel(private val scene: String) : ViewModel() {
    val captchaData = MutableLiveData<Boolean>()
    val countdown = MutableLiveData(-1)
    val state = MutableLiveData<RequestState>()
    private val handler = Handler(Looper.getMainLooper())
    private val tick = object : Runnable {
        override fun run() {
            // Each tick lowers the count by one. Starting from 60, the sixtieth tick sets 0 and
            // schedules one more tick. That tick sets -1 and schedules nothing, which marks that
            // no countdown runs.
            val left = (countdown.value ?: 0) - 1
            countdown.value = left
            if (left >= 0) handler.postDelayed(this, 1000)
        }
    }

    fun sendCaptcha(telephone: String, countryCode: Int) =
        send(mapOf("telephone" to telephone, "country_code" to "+$countryCode"))

    fun sendEmailCaptcha(email: String) = send(mapOf("email" to email))

    private fun send(params: Map<String, String>) {
        state.postValue(RequestState.Loading)
        // The reply callback runs on the network thread, so only postValue is used here. The scene
        // is added to every captcha request, phone or email.
        OldAccountApi.post("/api/captcha", params + ("scene" to scene)) { http, status, message, _ ->
            if (http == 200 && status == 200) {
                captchaData.postValue(true)
                state.postValue(RequestState.Success)
                // The countdown is restarted on the main handler because countdown.value can only
                // be set there. Removing tick first means a resend restarts the count from 60
                // instead of running two countdowns at once.
                handler.post {
                    handler.removeCallbacks(tick)
                    countdown.value = 60
                    handler.postDelayed(tick, 1000)
                }
            } else {
                state.postValue(RequestState.Error(http, status, message))
            }
        }
    }

    /**
     * Drops any pending tick so none runs after the model is cleared.
     */
    override fun onCleared() = handler.removeCallbacks(tick)

    /**
     * The model takes a scene argument, so providers need this factory to build it.
     */
    class Factory(private val scene: String) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = CaptchaViewModel(scene) as T
    }
}
