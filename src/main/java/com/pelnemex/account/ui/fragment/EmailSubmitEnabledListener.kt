/*
 * Takes a boolean and sets it as the submit view's enabled state, so the caller controls whether
 * submitting is allowed.
 */
package com.pelnemex.account.ui.fragment

import lib.common.account.ui.fragment.ResetEmailPwdFragment

class EmailSubmitEnabledListener(private val fragment: ResetEmailPwdFragment) :
    (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        fragment.requireBinding().tvSubmit.isEnabled = p1
    }

}
