/*
 * Wraps a submit click as a () -> Unit, so callers can trigger the phone form's submit handler.
 */
package com.pelnemex.account.ui.fragment

import com.pelnemex.account.databinding.FragmentBindPhoneBinding

/**
 *  binding.tvSubmit.performClick()
 */
class BindPhoneFragmentSubmitClick(private val binding: FragmentBindPhoneBinding) :
    () -> Unit {
    override fun invoke() {
        binding.tvSubmit.performClick()
    }
}
