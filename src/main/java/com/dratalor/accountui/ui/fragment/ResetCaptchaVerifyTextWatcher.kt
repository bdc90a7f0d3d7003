/*
 * Watches text edits in ResetCaptchaVerifyFragment. The two earlier callbacks are empty, and the
 * after-change callback reads the captcha view model's countdown value, falling back to -1 when
 * none has been posted.
 */
package com.dratalor.accountui.ui.fragment

import android.text.Editable
import android.text.TextWatcher

internal class ResetCaptchaVerifyTextWatcher(private val fragment: ResetCaptchaVerifyFragment) :
    TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // do nothing
    }

    override fun onTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // do nothing
    }

    override fun afterTextChanged(s: Editable?) {
        s.toString()
        fragment.captchaViewModel.countdownLiveData.value ?: -1
    }
}
