package com.dratalor.accountui.ui.fragment

import com.pelnemex.account.viewmodel.CaptchaViewModel

/**
 * Sends a captcha to [phone] for the bind page (run on a worker thread).
 */
class CaptchaThread(private val viewModel: CaptchaViewModel, private val phone: String) : Runnable {
    override fun run() {
        viewModel.sendPhoneCaptcha(phone)
    }
}
