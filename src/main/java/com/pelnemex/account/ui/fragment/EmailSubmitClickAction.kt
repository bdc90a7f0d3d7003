/*
 * Invoking it clicks the submit view from code, which runs whatever click listener that view has.
 */
package com.pelnemex.account.ui.fragment

import lib.common.account.ui.fragment.ResetEmailPwdFragment

class EmailSubmitClickAction(private val fragment: ResetEmailPwdFragment) : () -> Unit {
    override fun invoke() {
        fragment.requireBinding().tvSubmit.performClick()
    }
}
