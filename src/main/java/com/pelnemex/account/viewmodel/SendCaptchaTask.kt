/*
 * Sends a phone number and captcha to be verified for an AccountVerifyViewModel. It does nothing
 * while that model's state is Loading, and the result goes to verifySuccessLiveData.
 */
package com.pelnemex.account.viewmodel

import com.pelnemex.account.api.CaptchaApi
import com.pelnemex.manager.ApiRegistry
import com.zhy.http.okhttp.model.State

class SendCaptchaTask(val instance: AccountVerifyViewModel, val phone: String,
                      val token: String, val userId: String, val captcha: String,
                      val scene: CaptchaApi.CaptchaScene) : Runnable {

    override fun run() {
        //发送验证码给手机
        if (instance.state.value !is State.Loading) {
            instance.state.postValue(State.loading())
            // The phone is stored on the view model before the request starts.
            instance.account = phone
            with(ApiRegistry.validateApi) {
                this.token = this@SendCaptchaTask.token
                // The country code is always sent as CN; scene sends the enum's scene string.
                verify(userId, mapOf("telephone" to phone, "country_code" to "CN",
                        "captcha" to captcha, "scene" to scene.scene),
                    instance.verifySuccessLiveData, instance.state)
            }
        }
    }
}
