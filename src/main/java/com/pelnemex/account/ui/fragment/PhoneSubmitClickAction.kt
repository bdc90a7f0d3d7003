/*
 * Invoking it clicks the submit view from code, which runs whatever click listener that view has.
 */
package com.pelnemex.account.ui.fragment

import lib.common.account.ui.fragment.ResetPhonePwdFragment

class PhoneSubmitClickAction(private val fragment: ResetPhonePwdFragment) : () -> Unit {

    override fun invoke() {
        fragment.requireBinding().tvSubmit.performClick()
    }

}
