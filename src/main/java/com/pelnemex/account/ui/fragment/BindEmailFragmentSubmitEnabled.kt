/*
 * Exposes the email form's submit button enabled state as a (Boolean) -> Unit that callers can
 * invoke.
 */
package com.pelnemex.account.ui.fragment

import com.pelnemex.account.databinding.FragmentBindEmailBinding

/**
 *  binding.tvSubmit.isEnabled = Boolean
 */
class BindEmailFragmentSubmitEnabled(private val binding: FragmentBindEmailBinding) : (Boolean) -> Unit {
    override fun invoke(enable: Boolean) {
        binding.tvSubmit.isEnabled = enable
    }
}
