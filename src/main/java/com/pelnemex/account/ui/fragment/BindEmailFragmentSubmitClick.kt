/*
 * Wraps a submit click as a () -> Unit, so callers can trigger the email form's submit handler.
 */
package com.pelnemex.account.ui.fragment

import com.pelnemex.account.databinding.FragmentBindEmailBinding

/**
 *  binding.tvSubmit.performClick()
 */
class BindEmailFragmentSubmitClick(private val binding: FragmentBindEmailBinding) :
    () -> Unit {
    override fun invoke() {
        binding.tvSubmit.performClick()
    }
}
