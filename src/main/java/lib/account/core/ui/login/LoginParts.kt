package lib.account.core.ui.login

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.pelnemex.account.databinding.LayoutAccountLoginLessPwdCnBinding
import com.pelnemex.account.ui.fragment.PwdLessCnFragment
import com.pelnemex.common.StringUtil
import com.pelnemex.common.util.ToastUtil
import com.pelnemex.documentscan.R
import lib.account.core.viewmodel.CaptchaViewModel
import module.user.account.ui.login.LoginHandler
import web.WebPageLauncher

/** The captcha page's countdown view model (the same instance the page made). */
private fun PwdLessCnFragment.captchaModel() = ViewModelProvider(this, CaptchaViewModel.Factory("login"))[CaptchaViewModel::class.java]

/** The user JSON of a captcha sign-in goes to the common login completion. */
class AuthStateObserver(private val fragment: PwdLessCnFragment) : Observer<String> {
    override fun onChanged(value: String) {
        val activity = fragment.activity ?: return
        LoginHandler.handleLoginData(activity, "PwdLessCnFragment", "phone", value)
    }
}

/** A sent captcha: says so and moves to the captcha field. */
class CaptchaStateObserver(private val fragment: PwdLessCnFragment) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        if (!value) return
        ToastUtil.showSafe(fragment.context, R.string.account_center_verifyCodeHasSent)
        fragment.view?.findViewById<EditText>(R.id.et_captcha)?.requestFocus()
    }
}

/** The "get code" button shows the seconds left, and comes back once the countdown ends (-1). */
class CaptchaCountObserver(private val fragment: PwdLessCnFragment) : Observer<Int> {
    override fun onChanged(value: Int) {
        val view = fragment.view ?: return
        val get = view.findViewById<TextView>(R.id.tv_get) ?: return
        if (value >= 0) {
            get.isEnabled = false
            get.text = "${value}s"
        } else {
            get.setText(R.string.account_get)
            get.isEnabled = StringUtil.isPhone(view.findViewById<EditText>(R.id.et_phone)?.text?.toString())
        }
    }
}

/** Phone input: the clear icon, and "get code" enabled for a valid number outside a countdown. */
class PhoneTextWatcher(private val binding: LayoutAccountLoginLessPwdCnBinding, private val fragment: PwdLessCnFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        val text = s?.toString().orEmpty()
        binding.ivClearPhoneIcon.visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
        binding.tvGet.isEnabled = StringUtil.isPhone(text) && (fragment.captchaModel().countdown.value ?: -1) < 0
    }
}

/** The terms and privacy line under the old login forms, with its two links. */
object PolicyLinkHelper {
    @JvmStatic
    fun setupPolicyLink(activity: Activity?, textView: TextView) = WebPageLauncher.launch(activity, textView)
}
