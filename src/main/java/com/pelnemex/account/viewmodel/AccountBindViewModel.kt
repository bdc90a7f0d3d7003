/*
 * Carries account-binding requests and their results through LiveData observed forever from
 * construction. Each bind method sets bindType (and the one-key phone bind also sets fromBindPage)
 * before starting work on the short thread pool, because the observers read these fields when
 * results arrive. A user posted to userInfoLiveData or saveUserInfoLiveData is saved and posted as
 * a login success; only the first also uploads a bind-success log. Errors in bindStateLiveData are
 * reported as bind failures.
 */
package com.pelnemex.account.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import base.AppViewModel
import com.pelnemex.manager.ApiRegistry
import app.account.report.AccountReporter
import app.login.AccountValidator
import app.login.state.LoginStateEvent
import app.login.state.LoginStateBus
import app.logging2.LogUploader
import com.pelnemex.common.LocalEnvUtil
import com.pelnemex.common.Thread.ThreadManager
import com.pelnemex.common.business.api.AppConfig
import com.dratalor.commondata.LoginDataManager
import com.dratalor.commondata.bean.BaseUserInfo
import com.zhy.http.okhttp.model.State
import privacy.PrivacyManager

class AccountBindViewModel(application: Application) : AppViewModel(application) {
    val userInfoLiveData = MutableLiveData<BaseUserInfo>()
    val saveUserInfoLiveData = MutableLiveData<BaseUserInfo>()
    val bindStateLiveData = MutableLiveData<State>()
    val verifyStateLiveData = MutableLiveData<State>()

    /** Result and state of a bind (first pair) and of a rebind (second pair). */
    val bindLiveData get() = userInfoLiveData
    val bindState get() = bindStateLiveData
    val rebindLiveData get() = saveUserInfoLiveData
    val rebindState get() = verifyStateLiveData
    /**
     * Read once when the view model is created; later changes to the setting do not alter the
     * failure flags.
     */
    val isPhoneMode = AccountValidator.isPhoneModeEnabled()
    var bindType = ""
    /**
     * Only bindPhoneOneKey assigns this, so other binds report whatever the last one-key call
     * left, false by default.
     */
    var fromBindPage = false

    init {
        userInfoLiveData.observeForever {
            LoginDataManager.instance.saveData(it)
            LoginStateBus.postEvent(LoginStateEvent.LoginSuccessEvent(it))

            // Maps the last request's type to the logged code: bindEmail gives 2, while
            // bindPhoneOneKey matches neither string and gives 0.
            val bt: Int = when (bindType) {
                "bindPhone" -> {
                    1
                }
                "bindEmail" -> {
                    2
                }
                else -> {
                    0
                }
            }

            if (PrivacyManager.instance.isOneKeyEnabled) {
                val params: MutableMap<String, String> = HashMap()
                params["product"] = AppConfig.meta().proId
                params["platform"] = "Android"
                val language: String = LocalEnvUtil.getLanguage()
                // Falls back to en when no language is available.
                params["nation"] = if (language.isEmpty()) "en" else language
                params["module"] = "account"
                params["bindType"] = bt.toString() // 1、绑定手机号；2、绑定邮箱号
                LogUploader.Holder.instance
                    .uploadLogRecord("account_bind_success", params)
            }

        }
        bindStateLiveData.observeForever {
            if (it is State.Error) {
                // Status 11020 yields p3 in phone mode or p4 otherwise; any other error yields p1
                // or p2.
                val flag = if (it.status == 11020) {
                    if (isPhoneMode) "p3" else "p4"
                } else {
                    if (isPhoneMode) "p1" else "p2"
                }

                val entry = if (fromBindPage) {
                    "bindPage"
                } else {
                    "securityPage"
                }

                AccountReporter.reportAccountBindFail(
                    flag,
                    it.status.toString(),
                    it.errorMessage,
                    entry
                )
            }
        }
        // A rebind result is saved and announced like a bind but uploads no success log.
        saveUserInfoLiveData.observeForever {
            LoginDataManager.instance.saveData(it)
            LoginStateBus.postEvent(LoginStateEvent.LoginSuccessEvent(it))
        }
    }

    //一键绑定
    /** Binds [email] with [password] to the user [userId]. */
    fun bindEmail(email: String, password: String, userId: String, token: String) {
        bindType = "bindEmail"
        ThreadManager.getShortPool().execute(BindEmailRunnable(this, token, userId, email, password))
    }

    /** Replaces the signed-in user's email with [email] (a rebind, after the safety check). */
    fun verifyEmail(email: String, password: String, token: String) {
        bindType = "bindEmail"
        // With nobody signed in, the user id is empty and the request still runs.
        val userId = LoginDataManager.instance.currentData?.user_id.orEmpty()
        ThreadManager.getShortPool().execute(BindAccountFormRunnable(this, token, userId, email, password, 1))
    }

    /** Binds the phone number of a one-key result to the third-party account [oauthId] and signs in. */
    fun bindAuthPhoneOneKey(oauthId: String, params: Map<String, String>) {
        bindType = "bindPhoneOneKey"
        // The result goes straight into the bind pair, so a user or error it posts runs the bind
        // observers above.
        ThreadManager.getShortPool().execute {
            ApiRegistry.loginApi.loginByBinding(params + ("oauth_id" to oauthId), bindLiveData, bindState)
        }
    }

    fun bindPhoneOneKey(userId: String, token: String, params: Map<String, String>, isBindPageTrigger: Boolean) {
        bindType = "bindPhoneOneKey"
        fromBindPage = isBindPageTrigger
        ThreadManager.getShortPool().execute(BindAccountRunnable(this, token, userId, params, 0))
    }
    
}
