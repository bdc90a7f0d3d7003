/*
 * Watches text edits in PwdLessCnFragment. The two earlier callbacks are empty, and the
 * after-change callback reads the fragment's captcha countdown value, falling back to -1 when none
 * has been posted.
 */
package com.dratalor.accountui.ui.fragment

import android.text.Editable
import android.text.TextWatcher

/**
 * 编辑文本监听器
 */
internal class PwdLessCnTextWatcher(private val fragment: PwdLessCnFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // do nothings
    }

    override fun onTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // do nothings
    }

    override fun afterTextChanged(s: Editable?) {
        s.toString()
        fragment.getCaptchaViewModel.countdownLiveData.value ?: -1
    }
}
