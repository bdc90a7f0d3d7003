/*
 * Holds the binding list, third-party detail, unbind result and three request states for the
 * account security screen. Errors of a third-party bind are reported as bind failures from the
 * security page, and unbind failures upload an account_unbind_fail log when one-key is enabled.
 */
package com.pelnemex.account.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import base.AppViewModel
import account.model.BindingInfo
import account.model.OauthInfo
import app.account.report.AccountReporter
import app.logging2.LogUploader
import com.pelnemex.common.LocalEnvUtil
import com.pelnemex.common.business.api.AppConfig
import com.zhy.http.okhttp.model.State
import privacy.PrivacyManager

class AccountSafetyViewModel(app: Application) : AppViewModel(app) {
    val safetyInfoLiveData = MutableLiveData<BindingInfo>()
    val safetyDetailLiveData = MutableLiveData<OauthInfo>()
    val unbindSuccessLiveData = MutableLiveData<Boolean>()
    val checkStateLiveData = MutableLiveData<State>()
    val securityStateLiveData = MutableLiveData<State>()
    val unbindFailStateLiveData = MutableLiveData<State>()

    /** The state of loading the bindings, of a third-party bind, and of an unbind. */
    val checkState get() = checkStateLiveData
    val securityState get() = securityStateLiveData
    val unbindingState get() = unbindFailStateLiveData

    init {
        // Receiving the binding list triggers nothing here.
        safetyInfoLiveData.observeForever {

        }

        securityStateLiveData.observeForever {
            if (it is State.Error) {
                // Uses the fixed flag p5 with the securityPage entry, whatever the status.
                AccountReporter.reportAccountBindFail(
                    "p5",
                    it.status.toString(),
                    it.errorMessage,
                    "securityPage"
                )
            }
        }

        unbindFailStateLiveData.observeForever {
            if (it is State.Error) {
                // Only status 11051 has a reason code, p1; every other status sends an empty
                // reason.
                val flag = if (it.status == 11051) {
                    "p1"
                } else {
                    ""
                }
                val errorCode = it.status.toString()

                val errorTips = it.errorMessage
                
                // Unbind failures are neither reported nor uploaded when one-key is off.
                if (PrivacyManager.instance.isOneKeyEnabled) {
                    val params: MutableMap<String, String> = HashMap()
                    params["product"] = AppConfig.meta().proId
                    params["platform"] = "Android"
                    val language: String = LocalEnvUtil.getLanguage()
                    // Falls back to en when no language is available.
                    params["nation"] = if (language.isEmpty()) "en" else language
                    params["module"] = "account"
                    params["reason"] = flag
                    params["code"] = errorCode // 错误码
                    // A missing message is sent as an empty string.
                    params["message"] = errorTips.orEmpty()
                    LogUploader.Holder.instance.uploadLogRecord("account_unbind_fail", params)
                }
            }
        }
    }

}
