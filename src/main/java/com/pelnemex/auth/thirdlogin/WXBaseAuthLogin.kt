/*
 * Runs the shared third-party sign-in flow: subclasses provide the credential parameters, the
 * client id and a method name, and doLogin merges these with a provider value and passes them to
 * the login API together with the two LiveData fields. Observers registered at construction handle
 * the results. A delivered user runs the login check and records the method as the last one used,
 * both in memory and in shared preferences. A Loading state posts a login-start event, and an
 * Error state shows a toast and reports the failure; for quicklogin it also finishes the one-key
 * activity.
 */
package com.pelnemex.auth.thirdlogin

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.account.report.AccountReporter
import app.login.LoginHelper
import app.login.OneKeyHelper
import app.login.state.LoginStateEvent.LoginStartEvent
import app.login.state.LastLoginMethod
import app.login.state.LoginStateBus
import com.pelnemex.account.utils.ErrorToastHelper
import com.pelnemex.common.SpUtils
import com.pelnemex.manager.ApiRegistry
import com.pelnemex.common.Thread.ThreadManager
import com.dratalor.commondata.bean.BaseUserInfo
import com.zhy.http.okhttp.model.State
import privacy.PrivacyManager

private const val TAG = "WXBaseAuthLogin"

abstract class WXBaseAuthLogin {
    val userInfoLiveData = MutableLiveData<BaseUserInfo>()
    val stateLiveData = MutableLiveData<State>()

    val threadPoolProxy = ThreadManager.getSinglePool("thirdPartLogin")

    abstract fun getAuthParams(): Map<String, String>
    abstract fun getClientId(): String?
    abstract fun getLoginMethod(): String

    /**
     * observeForever registers without a lifecycle owner, so these observers last as long as the
     * object; nothing here removes them.
     */
    init {
        userInfoLiveData.observeForever(Observer {
            LoginHelper.runLoginCheck(PrivacyManager.getContext(), TAG, getLoginMethod(), it!!)
            LastLoginMethod.lastLoginMethod = getLoginMethod()
            SpUtils.putString(PrivacyManager.getContext(),"last_time_login_method",getLoginMethod())
        })
        stateLiveData.observeForever(Observer { state ->
            Log.d(TAG, "state observeForever:$state")
            when (state) {
                is State.Loading -> {
                    LoginStateBus.postEvent(LoginStartEvent(getLoginMethod()))
                }
                is State.Error -> {
                    Log.d(TAG, "start observer error:${state.errorMessage} code:${state.httpResponseCode} status:${state.status}")
                    ErrorToastHelper.showStateError(
                        PrivacyManager.getContext(),
                        state,
                        ErrorToastHelper.RequestErrorType.LOGIN
                    )
                    AccountReporter.reportLoginFail(
                        TAG,
                        getLoginMethod(),
                        "api_error",
                        state.status.toString(),
                        state.errorMessage ?: "",
                        state.httpResponseCode.toString(),
                    )
                    if (getLoginMethod() == "quicklogin") {
                        OneKeyHelper.finishActivity()
                    }
                }
                else -> {}
            }
        })
    }

    /**
     * The credentials are copied first and client_id is set afterwards, so a client_id key from
     * getAuthParams would be replaced; a null client id leaves the key out.
     */
    fun buildParams(): Map<String, String> {
        val params = mutableMapOf<String, String>()
        params.putAll(getAuthParams())
        getClientId()?.let { params["client_id"] = it }
        return params
    }
    /** Signs in with the provider's credentials; the result reaches the two LiveData fields. */
    fun doLogin() {
        // The provider pair is added last with map plus, so it replaces any provider key that
        // buildParams produced.
        ApiRegistry.loginApi.loginByBinding(buildParams() + ("provider" to getLoginType()), userInfoLiveData, stateLiveData)
    }

    /**
     * Only dingding and quicklogin map to different values (dingtalk and flash); any unknown
     * method name passes through unchanged.
     */
    fun getLoginType(): String {
        return when (this.getLoginMethod()) {
            "google" -> "google"
            "facebook" -> "facebook"
            "wechat" -> "wechat"
            "qq" -> "qq"
            "dingding" -> "dingtalk"
            "twitter" -> "twitter"
            "quicklogin" -> "flash"
            else -> {
                this.getLoginMethod()
            }
        }
    }
}
