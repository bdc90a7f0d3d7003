/*
 * Two bind pages check their fields locally and then call the shared bind of BindFragment. bind
 * merges the user id and token from the arguments with the page's fields and posts them to
 * /api/bind. The result comes back through the activity-scoped DialogViewModel, a toast, and on
 * success the closing of the activity. The email page sends an email and password. The phone page
 * first sends a captcha to a +86 number and then binds with that code.
 */
package sdk.account.core.ui.bind

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import com.dratalor.commondata.LoginDataManager
import com.dratalor.commondata.bean.BaseUserInfo
import com.pelnemex.account.databinding.FragmentBindEmailBinding
import com.pelnemex.account.databinding.FragmentBindPhoneBinding
import com.pelnemex.account.ui.fragment.BindEmailFragmentSubmitClick
import com.pelnemex.account.ui.fragment.BindEmailFragmentSubmitEnabled
import com.pelnemex.account.ui.fragment.BindPhoneFragmentSubmitClick
import com.pelnemex.account.ui.fragment.BindPhoneFragmentSubmitEnabled
import com.pelnemex.common.HandlerUtil
import com.pelnemex.common.StringUtil
import com.pelnemex.common.util.ToastUtil
import com.pelnemex.documentscan.R
import lib.account.base.state.RequestState
import lib.account.core.AccountUtil
import lib.account.core.api.OldAccountApi
import lib.account.core.viewmodel.CaptchaViewModel
import sdk.account.core.debounceTextChanged
import sdk.account.core.viewmodel.DialogViewModel
import sdk.account.core.watchLoginInputs

/** Binding of an email or phone number to the signed-in account (arguments extra_user_id, extra_token). */
abstract class BindFragment : Fragment() {
    /**
     * Taken from the activity, so the host page and its other fragments share the dialog state set
     * here.
     */
    private val dialogViewModel: DialogViewModel by activityViewModels()

    /** Posts [params] to /api/bind; on success the stored user is updated and the page closes. */
    protected fun bind(params: Map<String, String>) {
        // The dialog is shown before the post and hidden in the main-thread block on every
        // outcome.
        dialogViewModel.dialogState.value = DialogViewModel.DialogState(true)
        // user_id and token go in first, so a key of the same name in params replaces them.
        // Missing arguments become empty strings, not null.
        val all = linkedMapOf("user_id" to arguments?.getString("extra_user_id").orEmpty(), "token" to arguments?.getString("extra_token").orEmpty())
        all.putAll(params)
        // Parsing runs in the callback itself. Only the UI work is posted to the main handler,
        // because setting LiveData values and showing toasts belong on the main thread.
        OldAccountApi.post("/api/bind", all) { http, status, message, data ->
            val user = OldAccountApi.parse(data, BaseUserInfo::class.java)
            HandlerUtil.getMainHandler().post {
                dialogViewModel.dialogState.value = DialogViewModel.DialogState(false)
                // Success needs all three: HTTP 200, status 200 and a parsed user.
                if (http == 200 && status == 200 && user != null) {
                    // The stored user is replaced only when one is already stored; otherwise the
                    // bind result is not saved.
                    if (LoginDataManager.instance.currentData != null) LoginDataManager.instance.saveData(user)
                    ToastUtil.showSafe(context, R.string.account_bind_success)
                    activity?.finish()
                } else if (status == -203) {
                    ToastUtil.showSafe(context, R.string.account_bind_repeat_error)
                } else {
                    AccountUtil.toastLoginError(context, RequestState.Error(http, status, message))
                }
            }
        }
    }
}

class BindEmailFragment : BindFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentBindEmailBinding.inflate(inflater)
        // Submit starts disabled; the watcher passes whether both fields hold text to
        // BindEmailFragmentSubmitEnabled.
        binding.tvSubmit.isEnabled = false
        watchLoginInputs(binding.etEmail, binding.etPassword, BindEmailFragmentSubmitEnabled(binding))
        // The keyboard action key in the password field hands off to BindEmailFragmentSubmitClick.
        binding.etPassword.debounceTextChanged(BindEmailFragmentSubmitClick(binding))
        binding.tvSubmit.setOnClickListener {
            val email = binding.etEmail.text.toString().trim()
            val password = binding.etPassword.text.toString()
            when {
                !StringUtil.isEmail(email) -> ToastUtil.showSafe(context, R.string.account_email_illegal)
                // The password must be 6 to 20 characters long, so 5 or 21 characters show the
                // invalid toast and nothing is sent. The email is trimmed; the password is not.
                password.length < 6 || password.length > 20 -> ToastUtil.showSafe(context, R.string.account__password_invalid)
                else -> bind(mapOf("email" to email, "password" to password))
            }
        }
        return binding.root
    }
}

class BindPhoneFragment : BindFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentBindPhoneBinding.inflate(inflater)
        // Scoped to this fragment, and created through its Factory with the argument "bind".
        val captcha = ViewModelProvider(this, CaptchaViewModel.Factory("bind"))[CaptchaViewModel::class.java]
        // A countdown below zero enables the button with the get label. A value such as 42 shows
        // "42s" and keeps the button disabled.
        captcha.countdown.observe(viewLifecycleOwner) {
            binding.tvGet.isEnabled = it < 0
            binding.tvGet.text = if (it < 0) getString(R.string.account_get) else "${it}s"
        }
        binding.tvSubmit.isEnabled = false
        watchLoginInputs(binding.etPhone, binding.etCaptcha, BindPhoneFragmentSubmitEnabled(binding))
        binding.etCaptcha.debounceTextChanged(BindPhoneFragmentSubmitClick(binding))
        binding.tvGet.setOnClickListener {
            val phone = binding.etPhone.text.toString().trim()
            // The captcha goes out with country code 86, matching the "+86" sent with the bind.
            if (StringUtil.isPhone(phone)) captcha.sendCaptcha(phone, 86) else ToastUtil.showSafe(context, R.string.account_phone_illegal)
        }
        binding.tvSubmit.setOnClickListener {
            val phone = binding.etPhone.text.toString().trim()
            val code = binding.etCaptcha.text.toString()
            when {
                !StringUtil.isPhone(phone) -> ToastUtil.showSafe(context, R.string.account_phone_illegal)
                // The phone is checked before the captcha, so an invalid phone shows only the
                // phone toast.
                !StringUtil.isValidCaptcha(code) -> ToastUtil.showSafe(context, R.string.account_captcha_error)
                else -> bind(mapOf("telephone" to phone, "captcha" to code, "country_code" to "+86"))
            }
        }
        return binding.root
    }
}
