/*
 * Function object that, when invoked, passes the email captcha field and that field's own context
 * to the fragment's hideSoftInput.
 */
package com.pelnemex.account.ui.fragment

import lib.common.account.ui.fragment.ResetEmailPwdFragment

class EmailCaptchaFocusAction(private val fragment: ResetEmailPwdFragment) : () -> Unit {

    override fun invoke() {
        fragment.hideSoftInput(
            fragment.requireBinding().etEmailCaptcha, fragment.requireBinding().etEmailCaptcha.context
        )
    }
}
