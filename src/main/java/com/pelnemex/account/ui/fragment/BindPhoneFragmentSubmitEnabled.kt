/*
 * Exposes the phone form's submit button enabled state as a (Boolean) -> Unit that callers can
 * invoke.
 */
package com.pelnemex.account.ui.fragment

import com.pelnemex.account.databinding.FragmentBindPhoneBinding

/**
 *  binding.tvSubmit.isEnabled = Boolean
 */
class BindPhoneFragmentSubmitEnabled(private val binding: FragmentBindPhoneBinding) : (Boolean) -> Unit {
    override fun invoke(enable: Boolean) {
        binding.tvSubmit.isEnabled = enable
    }
}
