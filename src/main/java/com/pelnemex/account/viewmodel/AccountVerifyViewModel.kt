package com.pelnemex.account.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.login.AccountValidator
import base.AppViewModel
import com.dratalor.commondata.LoginDataManager
import com.pelnemex.account.api.CaptchaApi
import com.pelnemex.common.Thread.ThreadManager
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

    /** The verification result and its request state, under the names the screens use. */
    val verifySuccess get() = verifySuccessLiveData
    val state get() = stateLiveData

    /**
     * Checks the captcha sent to the signed-in user's own phone (mainland) or email for [scene];
     * the result reaches verifySuccess.
     */
    fun verifyIndentityCaptcha(scene: CaptchaApi.CaptchaScene, token: String, captcha: String) {
        val user = LoginDataManager.instance.currentData ?: return
        val account = (if (AccountValidator.isPhone()) user.telephone else user.email).orEmpty().also { this.account = it }
        ThreadManager.getShortPool().execute(SendCaptchaTask(this, account, token, user.user_id.orEmpty(), captcha, scene))
    }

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
