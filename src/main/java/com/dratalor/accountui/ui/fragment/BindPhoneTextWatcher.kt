/*
 * Watches an edit field for a BindPhoneFragment and reads that fragment's captcha countdown after
 * each change.
 */
package com.dratalor.accountui.ui.fragment

import android.text.Editable
import android.text.TextWatcher

class BindPhoneTextWatcher(private val fragment: BindPhoneFragment) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        s.toString()
        // A countdown with no value yet reads as -1.
        val countdown: Int = fragment.getCaptchaViewModel.countdownLiveData.value ?: -1
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }
}
