/*
 * Signs a user in with a password or a phone captcha and handles the outcome. Each entry point
 * records loginMethod and loginAccount before calling the login API with the shared LiveData pair.
 * On success the observer runs the login check and saves the method as the last one used, both in
 * memory and in shared preferences; on error it reports a login failure and logs the account.
 */
package com.pelnemex.account.viewmodel

import android.app.Application
import android.util.Log
import androidx.lifecycle.MutableLiveData
import base.AppViewModel
import app.account.report.AccountReporter
import app.login.AccountValidator
import app.login.LoginHelper
import app.login.state.LastLoginMethod
import com.pelnemex.common.SpUtils
import com.pelnemex.common.logger.Logger
import com.pelnemex.manager.ApiRegistry
import com.dratalor.commondata.bean.BaseUserInfo
import com.zhy.http.okhttp.model.State
import privacy.PrivacyManager

class AccountLoginViewModel(val app: Application) : AppViewModel(app) {

    val userInfoLiveData = MutableLiveData<BaseUserInfo>()
    val stateLiveData = MutableLiveData<State>()
    var loginAccount: String? = null
    var loginMethod: String = ""

    init {
        userInfoLiveData.observeForever {
            Log.d("test","AccountLoginViewModel observeForever:${it.toString()}")
            LoginHelper.runLoginCheck(app.applicationContext, "AccountLoginViewModel", loginMethod, it)
            // Stores the method that produced this user, so loginMethod must still hold the value
            // set by the request.
            LastLoginMethod.lastLoginMethod = loginMethod
            // 记录上次使用的登录方式
            SpUtils.putString(PrivacyManager.appContext, "last_time_login_method", loginMethod)
        }

        stateLiveData.observeForever {
            if (it is State.Error) {
                AccountReporter.reportLoginFail(
                    "AccountLoginViewModel",
                    loginMethod,
                    "api_error",
                    it.status.toString(),
                    it.errorMessage ?: "",
                    it.httpResponseCode.toString()
                )
                Logger.d("AccountLoginViewModel", "login error account=$loginAccount, error=$it")
            }
        }
    }

    fun login(account: String, password: String) {
        // An account that AccountValidator treats as a phone number goes to phone login; anything
        // else, even if malformed, is sent as an email.
        if (AccountValidator.isPhoneNumber(account)) {
            loginMethod = "phonepassword"
            loginAccount = account
            ApiRegistry.loginDecryptApi.loginByPhone(
                account,
                null,
                password,
                userInfoLiveData,
                stateLiveData
            )
        } else {
            loginMethod = "emailpassword"
            loginAccount = account
            ApiRegistry.loginDecryptApi.loginByEmail(
                account,
                null,
                password,
                userInfoLiveData,
                stateLiveData
            )
        }
    }


    fun loginWithCaptcha(phone: String, captcha: String) {
        // Set before the call so both observers read verificationcode for this attempt.
        loginMethod = "verificationcode"
        loginAccount = phone
        ApiRegistry.loginDecryptApi.loginByPhoneCaptcha(
            phone,
            captcha,
            userInfoLiveData,
            stateLiveData
        )
    }
}
