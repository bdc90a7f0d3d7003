/*
 * Packages a keyboard request as a () -> Unit: invoking it has the given fragment open the soft
 * keyboard on the captcha field of the phone binding.
 */
package com.pelnemex.account.ui.fragment

import com.pelnemex.account.databinding.FragmentBindPhoneBinding
import lib.common.account.ui.fragment.ForgetEmailPwdFragment

/**
 *  fragment.showSoftInput(binding.etCaptcha, binding.etCaptcha.context)
 */
class BindPhoneFragmentCaptchaAction(
    private val binding: FragmentBindPhoneBinding,
    private val fragment: ForgetEmailPwdFragment
) :
    () -> Unit {
    override fun invoke() {
        fragment.showSoftInput(binding.etCaptcha, binding.etCaptcha.context)
    }
}
