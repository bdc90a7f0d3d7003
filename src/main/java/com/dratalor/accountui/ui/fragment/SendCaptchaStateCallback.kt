/*
 * Handles captcha state for a SendCaptchaFragment: Loading shows the host activity's loading
 * dialog, Error hides it and shows an error toast, and any other state, null included, hides it;
 * outside AccountSafetyVerifyActivity no dialog is touched.
 */
package com.dratalor.accountui.ui.fragment

import com.pelnemex.account.utils.ErrorToastHelper
import com.dratalor.accountui.ui.activity.AccountSafetyVerifyActivity
import com.zhy.http.okhttp.model.State
import privacy.PrivacyManager

class SendCaptchaStateCallback(private val fragment: SendCaptchaFragment) : Function1<State?, Unit> {
    override fun invoke(state: State?) {
        val safetyVerifyActivity = fragment.activity as? AccountSafetyVerifyActivity
        if (state is State.Loading) {
            safetyVerifyActivity?.showLoadingDialog("", false)
        } else if (state is State.Error) {
            safetyVerifyActivity?.hideLoadingDialog()
            ErrorToastHelper.showStateError(PrivacyManager.getContext(), state)
        } else {
            safetyVerifyActivity?.hideLoadingDialog()
        }
    }
}
