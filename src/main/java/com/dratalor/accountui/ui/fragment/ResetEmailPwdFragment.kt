/*
 * Runs the reset-password-by-email screen, where the user enters an email address, requests a
 * captcha, types it with a new password and submits. Field listeners enable the get-captcha and
 * submit buttons. Clicks go to two view models: one handles the captcha request and its countdown,
 * the other the password reset. Their LiveData state, countdown and message values come back
 * through observers, which close the loading dialog and show results.
 */
package com.dratalor.accountui.ui.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import base.LoadingDialogKt
import com.pelnemex.account.api.CaptchaApi
import com.pelnemex.documentscan.ui.activity.scan.ScanObservers
import com.dratalor.accountui.databinding.WxaccountFragmentEmailResetPwdBinding
import utils.EditorActionListener
import utils.InputBinder
import viewmodel.CaptchaViewModel
import viewmodel.ResetPwdViewModel

class ResetEmailPwdFragment : LoadingDialogKt() {
    /**
     * The view model is built through a Factory given the reset-password captcha scene, not the
     * default factory used for resetPwdViewModel.
     */
    private val captchaViewModel by viewModels<CaptchaViewModel>(factoryProducer = {
        CaptchaViewModel.Factory(CaptchaApi.CaptchaScene.SCENE_RESET_PWD)
    })

    private val resetPwdViewModel by viewModels<ResetPwdViewModel>()

    /**
     * Set only in onCreateView, so any listener or observer reading it relies on the view having
     * been created first.
     */
    lateinit var viewBinding: WxaccountFragmentEmailResetPwdBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        viewBinding = WxaccountFragmentEmailResetPwdBinding.inflate(inflater)
        // Stays disabled until the email field gets its first non-empty text.
        viewBinding.tvEmailGet.isEnabled = false
        viewBinding.tvEmailGet.setOnClickListener {
            captchaViewModel.requestEmailCaptcha(viewBinding.etEmail.text.toString())
        }
        // Re-evaluated on every email edit. For example, email "a@b" with an empty captcha enables
        // get-captcha but keeps submit disabled.
        viewBinding.etEmail.addTextChangedListener { e ->

            val emailExists = e?.isNotEmpty() == true
            val captchaExists = viewBinding.etEmailCaptcha.text?.isNotEmpty() == true
            viewBinding.tvSubmit.isEnabled = emailExists && captchaExists
            viewBinding.tvEmailGet.isEnabled =  emailExists

        }

        // Null field text becomes an empty string, so submitResetPwd always gets three non-null
        // values.
        viewBinding.tvSubmit.setOnClickListener {
            resetPwdViewModel.submitResetPwd(
                viewBinding.etEmail.text?.toString() ?: "",
                viewBinding.etEmailCaptcha.text?.toString() ?: "",
                viewBinding.etPassword.text?.toString() ?: ""
            )
        }
        InputBinder.bindClearIcon(viewBinding.ivClearEmailIcon, viewBinding.etEmail)
        InputBinder.bindClearIcon(viewBinding.ivClearEmailPwdIcon, viewBinding.etPassword)
        // Each tap flips the selected state. Selected shows the password as plain text in the
        // default typeface; unselected masks it in monospace.
        viewBinding.ivPwdIcon.setOnClickListener {
            it.isSelected = !it.isSelected

            viewBinding.etPassword.typeface = if (viewBinding.ivPwdIcon.isSelected) {
                Typeface.DEFAULT
            } else {
                Typeface.MONOSPACE
            }
            viewBinding.etPassword.transformationMethod = if (it.isSelected) {
                HideReturnsTransformationMethod.getInstance()
            } else {
                PasswordTransformationMethod.getInstance()
            }

        }
        // The field starts unselected with the default typeface, so the first tap selects the icon
        // and reveals the text.
        viewBinding.ivPwdIcon.isSelected = false
        viewBinding.etPassword.typeface = Typeface.DEFAULT

        // This callback also writes tvSubmit.isEnabled, so the last of this callback and the email
        // listener to run decides the button state.
        InputBinder.bindCaptchaState(viewBinding.etEmailCaptcha,viewBinding.etEmail){
                parentState ->
            viewBinding.tvSubmit.isEnabled =  parentState
        }

        // The keyboard action on each field moves to the next field: email, then captcha, then
        // password, and the last one clicks submit.
        viewBinding.etEmail.setOnEditorActionListener(EditorActionListener {
            viewBinding.etEmailCaptcha.openKeyBord()
        })
        viewBinding.etEmailCaptcha.setOnEditorActionListener(EditorActionListener {
            viewBinding.etPassword.openKeyBord()
        })
        viewBinding.etPassword.setOnEditorActionListener(EditorActionListener {
            viewBinding.tvSubmit.performClick()
        })
        // Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed.
        // Loading passes lifecycleScope and 250 to requireTouchable, and both end states call
        // dismissLoad.
        captchaViewModel.state.observe(viewLifecycleOwner) {
            when (it) {
                is CaptchaUiState.Idle -> {}
                is CaptchaUiState.Loading -> {
                    requireTouchable(
                        lifecycleScope,
                        250
                    )
                }

                is CaptchaUiState.Success -> {
                    dismissLoad()
                }

                is CaptchaUiState.Failure -> {
                    dismissLoad()
                }

            }
        }
        // The countdown value replaces the get-captcha button's label while it runs.
        captchaViewModel.countdown.observe(viewLifecycleOwner) { s ->
            viewBinding.tvEmailGet.text = s
        }
        captchaViewModel.message.observe(viewLifecycleOwner, ScanObservers.observer)
        // Unlike the captcha observer, Loading here calls requireTouchable without the 250
        // argument.
        resetPwdViewModel.state.observe(viewLifecycleOwner) {
            when (it) {
                is ResetPwdUiState.Idle -> {}
                is ResetPwdUiState.Loading -> {
                    requireTouchable(lifecycleScope)
                }

                is ResetPwdUiState.PwdFailure -> {
                    dismissLoad()
                }

                is ResetPwdUiState.PwdSuccess -> {
                    dismissLoad()
                }
            }
        }
        resetPwdViewModel.message.observe(viewLifecycleOwner) { msg ->
            Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show()
        }
        return viewBinding.root
    }

    override fun initData() {
    }

    companion object {
        const val initialState = 0
    }
}
