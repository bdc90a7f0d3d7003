/*
 * Shows the password-reset screen where the user enters an account and a captcha. A captcha view
 * model, created for the reset-password scene, feeds three LiveData streams that the view
 * observes. A successful captcha result shows a toast, starts a countdown and moves focus to the
 * captcha field. Each countdown tick sets the label and clickability of the "get" button, and
 * errors from either view model appear as toasts. The keyboard's action key moves from the account
 * field to the captcha field and then presses the login button, and the account field's hint and
 * input type depend on whether phone accounts are supported.
 */
package com.dratalor.accountui.ui.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import privacy.PrivacyManager
import app.ui.base.KeyboardFragment
import app.click.DispatchingClickListener
import com.pelnemex.account.api.CaptchaApi
import com.pelnemex.account.utils.ErrorToastHelper
import com.pelnemex.account.viewmodel.AccountCaptchaVerifyViewModel
import com.pelnemex.account.viewmodel.CaptchaViewModel
import com.pelnemex.common.util.ToastUtil
import com.pelnemex.documentscan.R
import com.pelnemex.documentscan.scanner.MultiActionClickListener
import com.dratalor.account.main.databinding.WxaccountFragmentCaptchaVerifyBinding
import com.dratalor.accountui.util.EditorActionListener
import com.dratalor.accountui.util.isGoogleInputMethod
import com.dratalor.accountui.util.showPassword
import com.zhy.http.okhttp.model.State
import app.login.AccountValidator

class ResetCaptchaVerifyFragment : KeyboardFragment() {
    companion object {
        const val defaultIndex = 0
    }

    /**
     * Read once when the fragment is built; the error check and the hint/input-type choice both
     * use this cached value.
     */
    private val isPhoneSupported = AccountValidator.isPhoneSupported()
    val supportPhone get() = isPhoneSupported

    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewBinding: WxaccountFragmentCaptchaVerifyBinding

    /**
     * The factory ties this view model to the reset-password captcha scene; viewModels keeps one
     * instance per fragment across configuration changes.
     */
    val captchaViewModel: CaptchaViewModel by viewModels {
        CaptchaViewModel.CaptchaViewModelFactory(CaptchaApi.CaptchaScene.SCENE_RESET_PWD)
    }

    val accountViewModel: AccountCaptchaVerifyViewModel by viewModels()

    private val captchaGetClickListener =
        DispatchingClickListener(this, 15)

    private val loginClickListener =
        MultiActionClickListener(this, 22)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = WxaccountFragmentCaptchaVerifyBinding.inflate(inflater)
        // Observers use viewLifecycleOwner so they stop firing once the view is destroyed.
        captchaViewModel.captchaResult.observe(viewLifecycleOwner) {
            ToastUtil.show(
                PrivacyManager.getContext(),
                R.string.account_bind_captcha_success
            )

            captchaViewModel.startCountdown()
            showKeyboard(viewBinding.etCaptcha)
        }

        captchaViewModel.countdownLiveData.observe(viewLifecycleOwner) {
            // A negative value means no countdown is running. For example, 42 shows "42s" and
            // disables the button, while -1 restores the "get" label and lets the user tap again.
            viewBinding.tvCaptchaGet.isClickable = it < 0
            viewBinding.tvCaptchaGet.text = if (it < 0) {
                getString(R.string.account_get)
            } else {
                "${it}s"
            }
        }

        captchaViewModel.stateLiveData.observe(viewLifecycleOwner) {
            if (it is State.Error) {
                // Unregistered e-mail is reported with its own message when phone login is off
                if (!isPhoneSupported && it.httpResponseCode == 400 && it.status == 11000) {
                    ToastUtil.showSafe(context, R.string.account_email_unregister)
                    return@observe
                }
                // Any other error goes to the shared error toast helper.
                ErrorToastHelper.showStateError(PrivacyManager.getContext(), it)
            }
        }

        accountViewModel.stateLiveData.observe(viewLifecycleOwner) {
            if (it is State.Error) {
                // The context is null once the fragment is detached, so the toast is skipped then.
                context?.let { ctx ->
                    ErrorToastHelper.showStateError(ctx, it)
                }
            }
        }

        viewBinding.etAccount.typeface = Typeface.DEFAULT

        viewBinding.etAccount.showPassword()

        val accountTextWatcher = ResetCaptchaVerifyTextWatcher(this)

        viewBinding.etAccount.addTextChangedListener(accountTextWatcher)

        viewBinding.tvCaptchaGet.setOnClickListener(captchaGetClickListener)

        // The account field's action moves the keyboard to the captcha field, and the captcha
        // field's action runs the login listener, so the keyboard and the button trigger the same
        // path.
        viewBinding.etAccount.setOnEditorActionListener(EditorActionListener {
            showKeyboard(viewBinding.etCaptcha)
        })

        viewBinding.etCaptcha.setOnEditorActionListener(EditorActionListener {
            viewBinding.tvLogin.performClick()
        })

        viewBinding.tvLogin.setOnClickListener(loginClickListener)

        // With phone support, the email input type is forced only for the Google input method;
        // otherwise the layout's input type stays. Without phone support, the email type is always
        // set.
        if (isPhoneSupported) {
            viewBinding.etAccount.setHint(R.string.account_phone_email)
            if (requireContext().isGoogleInputMethod()) {
                viewBinding.etAccount.inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            }
        } else {
            viewBinding.etAccount.setHint(R.string.account_email)
            viewBinding.etAccount.inputType =
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        }
        viewBinding.etAccount.setHintTextColor(resources.getColor(R.color.account__gray_8C8B99_50))
        viewBinding.etCaptcha.setHintTextColor(resources.getColor(R.color.account__gray_8C8B99_50))

        return viewBinding.root
    }

    /**
     * Nothing is preloaded here; all data arrives through the observers registered in
     * onCreateView.
     */
    override fun loadData() = Unit
}
