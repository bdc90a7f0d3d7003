/*
 * Shows a captcha entry screen for confirming identity. Fragment arguments supply the user id,
 * account, token and scene, and onCreateView builds a scene-specific CaptchaViewModel whose
 * results drive the UI. Requesting a code shows a toast and starts a countdown that blocks repeat
 * requests. Loading and error states drive the host activity's loading dialog and error toasts.
 * The verify button or the keyboard action submits the typed code to AccountVerifyViewModel.
 */
package com.dratalor.accountui.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.ui.base.KeyboardFragment
import com.pelnemex.account.api.CaptchaApi
import com.pelnemex.account.utils.ErrorToastHelper
import com.pelnemex.account.viewmodel.AccountVerifyViewModel
import com.pelnemex.account.viewmodel.CaptchaViewModel
import com.pelnemex.common.util.ToastUtil
import com.pelnemex.documentscan.R
import com.dratalor.account.main.databinding.WxaccountFragmentSafetyVerifyBinding
import com.dratalor.accountui.ui.activity.AccountSafetyVerifyActivity
import com.dratalor.accountui.util.EditorActionListener
import com.dratalor.accountui.util.maskEmail
import com.dratalor.accountui.util.maskPhone
import com.zhy.http.okhttp.model.State
import app.login.AccountValidator
import privacy.PrivacyManager

class SafetyVerifyFragment : KeyboardFragment() {

    private lateinit var userId: String
    internal lateinit var account: String
    private lateinit var token: String
    private lateinit var scene: CaptchaApi.CaptchaScene
    /**
     * Set when the fragment is constructed, before any arguments are read; it decides whether the
     * hint masks the account as a phone number or as an email.
     */
    val isPhoneAccount: Boolean = AccountValidator.isPhone()
    val verifyViewModel by viewModels<AccountVerifyViewModel>()

    /**
     * Assigned in onCreateView, because its factory needs the scene from the arguments; reading it
     * earlier throws.
     */
    lateinit var getCaptchaViewModel: CaptchaViewModel
    private lateinit var viewBinding: WxaccountFragmentSafetyVerifyBinding

    /**
     * Relies on handleArguments having filled userId, account, scene and token before this
     * listener runs.
     */
    private val onCaptchaGetClick = View.OnClickListener {
        getCaptchaViewModel.getCaptcha(userId, account, scene, token)
    }

    private val onVerifyClick = View.OnClickListener {
        // The typed code is not checked here, so an empty field is sent as an empty string.
        verifyViewModel.verifyIndentityCaptcha(scene, token, viewBinding.etCaptcha.text.toString())
    }

    companion object {

    }

    override fun handleArguments(args: Bundle?) {
        // Missing string extras become empty strings, so these three fields are always set.
        userId = args?.getString("extra_user_id", "").orEmpty()
        account = args?.getString("extra_account", "").orEmpty()
        token = args?.getString("extra_token", "").orEmpty()
        // The scene extra is required: the cast to a non-null type throws if the extra is missing
        // or has another type.
        scene = args?.getSerializable("extra_scene") as CaptchaApi.CaptchaScene
    }

    override fun loadData() {
        //ignore
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = WxaccountFragmentSafetyVerifyBinding.inflate(inflater)
        // A factory is used so the view model receives the scene; a provider keyed on this
        // fragment returns the same instance when the view is re-created.
        getCaptchaViewModel = ViewModelProvider(this, CaptchaViewModel.CaptchaViewModelFactory(scene)).get(
            CaptchaViewModel::class.java)
        // Every emitted result counts as success here, whatever its value: a toast appears and the
        // countdown begins.
        getCaptchaViewModel.captchaResult.observe(viewLifecycleOwner) {
            ToastUtil.show(PrivacyManager.getContext(), R.string.account_bind_captcha_success)
            getCaptchaViewModel.startCountdown()
        }
        // Example: the value 30 shows "30s" and blocks taps, while -1 shows the resend label and
        // allows taps again.
        getCaptchaViewModel.countdownLiveData.observe(viewLifecycleOwner) { value ->
            viewBinding.tvCaptchaGet.isClickable = value < 0
            viewBinding.tvCaptchaGet.text =
                if (value < 0) getString(R.string.account_center_resentVerifyCode) else "${value}s"
        }
        // Any state other than Loading or Error just closes the dialog; under a different host
        // activity the cast yields null and no dialog calls are made.
        getCaptchaViewModel.stateLiveData.observe(viewLifecycleOwner) {
            val safetyVerifyActivity = activity as? AccountSafetyVerifyActivity
            if (it is State.Loading) {
                safetyVerifyActivity?.showLoadingDialog("", false)
            } else if (it is State.Error) {
                safetyVerifyActivity?.hideLoadingDialog()
                ErrorToastHelper.showStateError(PrivacyManager.getContext(), it)
            } else {
                safetyVerifyActivity?.hideLoadingDialog()
            }
        }
        // Verify errors show a toast only while the fragment has a context; this observer ignores
        // every other verify state.
        verifyViewModel.stateLiveData.observe(viewLifecycleOwner) {
            if (it is State.Error) {
                context?.let { ctx -> ErrorToastHelper.showStateError(ctx, it) }
            }
        }

        if (isPhoneAccount) {
            viewBinding.tvAccountHint.text =
                "${getString(R.string.account_center_verifyCodeHasSent)} ${maskPhone(account)}"
        } else {
            viewBinding.tvAccountHint.text =
                "${getString(R.string.account_center_verifyCodeHasSent)} ${maskEmail(account)}"
        }

        viewBinding.tvCaptchaGet.setOnClickListener(onCaptchaGetClick)
        //软键盘监听
        viewBinding.etCaptcha.setOnEditorActionListener(EditorActionListener {
            viewBinding.tvVerify.performClick()
        })
        viewBinding.tvVerify.setOnClickListener(onVerifyClick)
        viewBinding.etCaptcha.setHintTextColor(resources.getColor(R.color.account__gray_8C8B99_50))
        return viewBinding.root
    }

}
