/*
 * Holds the result and state of an account reset; a user posted to userInfoLiveData triggers
 * nothing, and an error state is reported as a login failure tagged with resetType.
 */
package com.pelnemex.account.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import base.AppViewModel

class AccountResetViewModel(
    application: Application
) : AppViewModel(application) {
    val userInfoLiveData =
        MutableLiveData<com.dratalor.commondata.bean.BaseUserInfo>()
    val stateLiveData = MutableLiveData<com.zhy.http.okhttp.model.State>()
    /**
     * Nothing here assigns it, so it stays empty in reports until a caller sets it.
     */
    var resetType: String = ""
    init {
        userInfoLiveData.observeForever {
        }

        stateLiveData.observeForever {
            if (it is com.zhy.http.okhttp.model.State.Error) {
                app.account.report.AccountReporter.reportLoginFail(
                    "AccountResetViewModel",
                    resetType,
                    "api_error",
                    it.status.toString(),
                    it.errorMessage ?: "",
                    it.httpResponseCode.toString()
                )
            }
        }
    }


}
