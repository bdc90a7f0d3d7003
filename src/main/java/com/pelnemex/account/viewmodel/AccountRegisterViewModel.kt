/*
 * Finishes a registration from the user posted to userInfoLiveData: it signs the user in when
 * loginAfterRegister is set, otherwise it only reports the registration; errors are only logged.
 */
package com.pelnemex.account.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import base.AppViewModel
import app.account.report.AccountReporter
import app.login.LoginHelper
import com.pelnemex.common.logger.Logger
import com.dratalor.commondata.bean.BaseUserInfo
import com.zhy.http.okhttp.model.State
import privacy.PrivacyManager

class AccountRegisterViewModel(val app: Application) : AppViewModel(app) {

    val userInfoLiveData = MutableLiveData<BaseUserInfo>()
    val stateLiveData = MutableLiveData<State>()

    /**
     * Read by the observers; no method here assigns these, so they must be set from outside before
     * the request.
     */
    var registerAccount: String? = null
    var registerMethod: String = ""

    init {
        userInfoLiveData.observeForever {
            if (PrivacyManager.instance.loginAfterRegister) {
                LoginHelper.runLoginCheck(app, "AccountRegisterViewModel", registerMethod, it)
            } else {
                AccountReporter.reportRegisterSuccess(registerMethod)
            }
        }

        // No failure report is sent for registration errors.
        stateLiveData.observeForever {
            if (it is State.Error) {
                Logger.d(
                    "AccountRegisterViewModel",
                    "register error account=$registerAccount, error=$it"
                )
            }
        }
    }

}
