/*
 * Handles captcha sign-in by email or phone and checks email-captcha input before sending. Each
 * verify call records verifyType and hands both LiveData to the login API; any error state is then
 * reported as a login failure tagged with that type.
 */
package com.pelnemex.account.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import base.AppViewModel
import com.pelnemex.common.StringUtil
import com.pelnemex.manager.ApiRegistry

class AccountCaptchaVerifyViewModel(
    application: Application
) : AppViewModel(application) {
    val userInfoLiveData =
        MutableLiveData<com.dratalor.commondata.bean.BaseUserInfo>()
    val stateLiveData = MutableLiveData<com.zhy.http.okhttp.model.State>()
    var verifyType: String = ""
    init {
        stateLiveData.observeForever {
            if (it is com.zhy.http.okhttp.model.State.Error) {
                app.account.report.AccountReporter.reportLoginFail(
                    "AccountCaptchaVerifyViewModel",
                    verifyType,
                    "api_error",
                    it.status.toString(),
                    it.errorMessage ?: "",
                    it.httpResponseCode.toString()
                )
            }
        }
    }

    /**
     * 验证邮箱验证码输入框
     *
     * @param email 邮箱
     * @param captcha 验证码
     * @return 验证结果
     */
    fun validateEmailInput(email: String, captcha: String): Int {
        // Checks run in order and the first failure wins: an empty email with an empty captcha
        // returns -1, and a valid email with captcha 12 returns -4.
        if (email.isEmpty()) {
            return -1
        }

        if (!StringUtil.isEmail(email)) {
            return -2
        }

        if (captcha.isEmpty()) {
            return -3
        }

        if (!isCaptchaFormatValid(captcha)) {
            return -4
        }

        return 1
    }
    fun verifyEmailCaptcha(email: String, captcha: String) {
        // Set before the request so an error report carries the right type.
        verifyType = "emailVerify"
        ApiRegistry.loginDecryptApi.loginByEmailCaptcha(
            email,
            captcha,
            userInfoLiveData,
            stateLiveData
        )
    }

    fun verifyPhoneCaptcha(phone: String, captcha: String) {
        verifyType = "phoneVerify"
        ApiRegistry.loginDecryptApi.loginByPhoneCaptcha(
            phone,
            captcha,
            userInfoLiveData,
            stateLiveData
        )
    }

    /**
     * 校验验证码输入框是否合法
     *
     * @param captcha 验证码
     * @return 合法返回true，不合法返回false
     */
    fun isCaptchaFormatValid(captcha: String): Boolean {
        // Both the StringUtil check and an exact length of four must hold, so a five-character
        // code fails even if StringUtil accepts it.
        return StringUtil.isValidCaptcha(captcha) && captcha.length == 4
    }


}
