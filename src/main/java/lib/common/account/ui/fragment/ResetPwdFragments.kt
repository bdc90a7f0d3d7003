/*
 * Two password reset forms, one by email and one by phone, share a base that owns the captcha view
 * model, the countdown on the "get code" button and the reset request. Each form inflates its
 * binding in onCreateView and keeps submit disabled at first. Its "get code" button sends a
 * captcha only after the address or number passes its check. Submit checks the address, then the
 * captcha, then the password length, and toasts on the first failure; only when all pass does it
 * post the reset. onViewCreated binds the countdown after onCreateView has stored the binding.
 */
package lib.common.account.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.pelnemex.account.databinding.FragmentResetEmailPwdBinding
import com.pelnemex.account.databinding.FragmentResetPhonePwdBinding
import com.pelnemex.account.ui.fragment.EmailCaptchaFocusAction
import com.pelnemex.account.ui.fragment.EmailSubmitClickAction
import com.pelnemex.account.ui.fragment.EmailSubmitEnabledListener
import com.pelnemex.account.ui.fragment.PhoneCaptchaFocusAction
import com.pelnemex.account.ui.fragment.PhoneSubmitClickAction
import com.pelnemex.account.ui.fragment.PhoneSubmitEnabledListener
import com.pelnemex.common.HandlerUtil
import com.pelnemex.common.StringUtil
import com.pelnemex.common.util.ToastUtil
import com.pelnemex.documentscan.R
import lib.account.base.state.RequestState
import lib.account.core.AccountUtil
import lib.account.core.api.OldAccountApi
import lib.account.core.viewmodel.CaptchaViewModel
import lib.common.base.BaseFragment
import sdk.account.core.debounceTextChanged
import sdk.account.core.watchLoginInputs

/** A password reset form of the old reset page: a captcha sent to the account, then a new password. */
abstract class ResetPwdFragment : BaseFragment() {
    /**
     * Created on first use and scoped to this fragment with the key "reset", so the email and
     * phone forms each keep their own captcha state and countdown.
     */
    protected val captcha: CaptchaViewModel by lazy { ViewModelProvider(this, CaptchaViewModel.Factory("reset"))[CaptchaViewModel::class.java] }

    /** The "get code" button counts the captcha's 60 seconds down. */
    protected fun bindCountdown(get: TextView) {
        // Observed with viewLifecycleOwner so the observer ends with the view; a value below zero
        // means idle (button enabled, normal label), while 42 shows "42s" with the button
        // disabled.
        captcha.countdown.observe(viewLifecycleOwner) {
            get.isEnabled = it < 0
            if (it < 0) get.setText(R.string.account_get) else get.text = "${it}s"
        }
        // Only errors are shown; Loading or success states of the captcha request change nothing
        // here.
        captcha.state.observe(viewLifecycleOwner) {
            if (it is RequestState.Error) AccountUtil.toastLoginError(context, it)
        }
    }

    /** Sets the new password (/api/password/reset); on success the page closes. */
    protected fun reset(params: Map<String, String>) {
        // The result is posted to the main handler, so the toast and finish run on the main thread
        // whatever thread the callback uses.
        OldAccountApi.post("/api/password/reset", params) { http, status, message, _ ->
            HandlerUtil.getMainHandler().post {
                // Both codes must be 200; an HTTP 200 with status 400 still goes to the error
                // toast.
                if (http == 200 && status == 200) {
                    ToastUtil.showSafe(context, R.string.account_change_password_success)
                    // With no attached activity nothing closes.
                    activity?.finish()
                } else {
                    AccountUtil.toastLoginError(context, RequestState.Error(http, status, message))
                }
            }
        }
    }

    protected fun validPassword(password: String): Boolean {
        // Inclusive range: 5 characters fail, 6 and 20 pass, 21 fails; the toast is shown here, so
        // callers only test the result.
        if (password.length in 6..20) return true
        ToastUtil.showSafe(context, R.string.account__password_invalid)
        return false
    }
}

class ResetEmailPwdFragment : ResetPwdFragment() {
    private var binding: FragmentResetEmailPwdBinding? = null

    /**
     * Throws if called before onCreateView has stored the binding.
     */
    fun requireBinding() = binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = FragmentResetEmailPwdBinding.inflate(inflater)
        binding = b
        b.tvSubmit.isEnabled = false
        watchLoginInputs(b.etEmailCaptcha, b.etPassword, EmailSubmitEnabledListener(this))
        b.etEmailCaptcha.debounceTextChanged(EmailCaptchaFocusAction(this))
        b.etPassword.debounceTextChanged(EmailSubmitClickAction(this))
        b.tvGetCaptcha.setOnClickListener {
            // Only the address is trimmed; the captcha and password below are sent exactly as
            // typed.
            val email = b.etEmail.text.toString().trim()
            if (StringUtil.isEmail(email)) captcha.sendEmailCaptcha(email) else ToastUtil.showSafe(context, R.string.account_email_illegal)
        }
        b.tvSubmit.setOnClickListener {
            val email = b.etEmail.text.toString().trim()
            val code = b.etEmailCaptcha.text.toString()
            val password = b.etPassword.text.toString()
            // The branches are tried in order, so only the first failing check toasts; when
            // validPassword fails it has already toasted and no branch runs.
            when {
                !StringUtil.isEmail(email) -> ToastUtil.showSafe(context, R.string.account_email_illegal)
                !StringUtil.isValidCaptcha(code) -> ToastUtil.showSafe(context, R.string.account_captcha_error)
                validPassword(password) -> reset(mapOf("email" to email, "captcha" to code, "password" to password))
            }
        }
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // super first, so BaseFragment loads its third-party row before the countdown is bound.
        bindCountdown(requireBinding().tvGetCaptcha)
    }
}

class ResetPhonePwdFragment : ResetPwdFragment() {
    private var binding: FragmentResetPhonePwdBinding? = null

    fun requireBinding() = binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = FragmentResetPhonePwdBinding.inflate(inflater)
        binding = b
        b.tvSubmit.isEnabled = false
        watchLoginInputs(b.etCaptcha, b.etSetPassword, PhoneSubmitEnabledListener(this))
        b.etCaptcha.debounceTextChanged(PhoneCaptchaFocusAction(this))
        b.etSetPassword.debounceTextChanged(PhoneSubmitClickAction(this))
        b.tvGet.setOnClickListener {
            val phone = b.etPhone.text.toString().trim()
            // Every captcha request passes the fixed value 86 with the number.
            if (StringUtil.isPhone(phone)) captcha.sendCaptcha(phone, 86) else ToastUtil.showSafe(context, R.string.account_phone_illegal)
        }
        b.tvSubmit.setOnClickListener {
            val phone = b.etPhone.text.toString().trim()
            val code = b.etCaptcha.text.toString()
            val password = b.etSetPassword.text.toString()
            when {
                !StringUtil.isPhone(phone) -> ToastUtil.showSafe(context, R.string.account_phone_illegal)
                !StringUtil.isValidCaptcha(code) -> ToastUtil.showSafe(context, R.string.account_captcha_error)
                // Same flow as the email form, but the number goes under the "telephone" key.
                validPassword(password) -> reset(mapOf("telephone" to phone, "captcha" to code, "password" to password))
            }
        }
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindCountdown(requireBinding().tvGet)
    }
}
