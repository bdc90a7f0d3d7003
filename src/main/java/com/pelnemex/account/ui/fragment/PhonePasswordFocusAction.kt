/*
 * Function object that, when invoked, passes the set-password field and that field's own context
 * to the fragment's hideSoftInput.
 */
package com.pelnemex.account.ui.fragment

import lib.common.account.ui.fragment.ResetPhonePwdFragment

class PhonePasswordFocusAction(private val fragment: ResetPhonePwdFragment) : () -> Unit {

    override fun invoke() {
        fragment.hideSoftInput(
            fragment.requireBinding().etSetPassword, fragment.requireBinding().etSetPassword.context
        )
    }

}
