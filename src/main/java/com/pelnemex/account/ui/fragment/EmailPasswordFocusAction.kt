/*
 * Function object that, when invoked, passes the password field and that field's own context to
 * the fragment's hideSoftInput.
 */
package com.pelnemex.account.ui.fragment

import lib.common.account.ui.fragment.ResetEmailPwdFragment

class EmailPasswordFocusAction(private val fragment: ResetEmailPwdFragment) : () -> Unit {

    override fun invoke() {
        fragment.hideSoftInput(
            fragment.requireBinding().etPassword, fragment.requireBinding().etPassword.context
        )
    }
}
