package com.pelnemex.account.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import base.AppViewModel
import com.pelnemex.common.logger.Logger
import com.zhy.http.okhttp.model.State

/**
 * Verification results. Success needs no handling here, and errors are only logged with the
 * account that was tried.
 */
class AccountVerifyViewModel(app: Application) : AppViewModel(app) {

    val verifySuccessLiveData = MutableLiveData<Boolean>()
    val stateLiveData = MutableLiveData<State>()
    var account: String? = null

    init {
        verifySuccessLiveData.observeForever {
        }

        stateLiveData.observeForever {
            if (it is State.Error) {
                Logger.d(
                    "AccountVerifyViewModel",
                    "verify error account=$account, error=$it"
                )
            }
        }
    }

}
