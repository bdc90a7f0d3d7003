/*
 * Function object that, when invoked, passes the phone captcha field and that field's own context
 * to the fragment's hideSoftInput.
 */
package com.pelnemex.account.ui.fragment

import lib.common.account.ui.fragment.ResetPhonePwdFragment

class PhoneCaptchaFocusAction(private val fragment: ResetPhonePwdFragment) : () -> Unit {

    override fun invoke() {
        fragment.hideSoftInput(
            fragment.requireBinding().etCaptcha, fragment.requireBinding().etCaptcha.context
        )
    }

}
