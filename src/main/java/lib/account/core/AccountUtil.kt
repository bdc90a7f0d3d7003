package lib.account.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.pelnemex.common.StringUtil
import com.pelnemex.common.logger.Logger
import com.pelnemex.common.network.NetWorkUtil
import com.pelnemex.common.util.ToastUtil
import com.pelnemex.documentscan.R
import lib.account.base.state.RequestState
import sdk.account.core.debounceTextChanged
import sdk.account.core.loginByDingTalk
import sdk.account.core.loginByWeChat
import sdk.account.core.logLoginFail
import sdk.account.core.setBackText
import sdk.account.core.setClearIcon
import sdk.account.core.watchLoginInputs

typealias AccountApplication = module.user.account.AccountApplication

/** Helpers of the old mainland captcha login page. */
object AccountUtil {
    /** The old API's failure codes that have their own message. */
    private val MESSAGES = mapOf(
        -200 to R.string.account_error_not_exist, -201 to R.string.account_password_error,
        -202 to R.string.account_error_banned, -203 to R.string.account_error_has_registered,
        -228 to R.string.account__password_invalid, -303 to R.string.account_captcha_error,
        -305 to R.string.account_captcha_count,
    )

    fun setupTitle(title: TextView) = title.setBackText()

    fun bindClearIcon(icon: ImageView, editText: EditText) = icon.setClearIcon(editText)

    /** [onChanged] gets whether both the captcha and the phone field hold text. */
    fun bindCaptchaInput(captcha: EditText, phone: EditText, onChanged: (Boolean) -> Unit) = watchLoginInputs(captcha, phone, onChanged)

    fun setOnEditorDone(editText: EditText, action: () -> Unit) = editText.debounceTextChanged(action)

    fun startWechatLogin(activity: Activity?) = loginByWeChat(activity)

    fun startDingtalkLogin(activity: Activity?) = loginByDingTalk(activity)

    fun startCountryArea(activity: Activity?, intent: Intent) {
        activity?.startActivity(intent)
    }

    /** True when there is no network (then, if [toast], says so). */
    fun checkNetworkWithToast(context: Context, toast: Boolean): Boolean {
        if (NetWorkUtil.isConnectNet(context)) return false
        if (toast) ToastUtil.show(context, R.string.account_not_net)
        return true
    }

    fun isPhoneInput(text: String) = StringUtil.isPhone(text)

    /** A known failure code of an HTTP 400 reply gets its message; true when it had one. */
    fun handleRequestError(error: RequestState.Error, activity: Activity): Boolean {
        val message = MESSAGES[error.errorCode] ?: return false
        ToastUtil.showSafe(activity, message)
        return true
    }

    /** The message of a failed old-API sign-in or request. */
    fun toastLoginError(context: Context?, error: RequestState.Error) {
        val message = if (error.status == -1) R.string.account_not_net else MESSAGES[error.errorCode] ?: R.string.account_login_fail
        ToastUtil.showSafe(context, message)
    }

    fun logAuthClick(tag: String, platform: String) = Logger.d(tag, "auth login click: $platform")

    fun logSendCode(type: String) = Logger.d("AccountUtil", "send captcha: $type")

    fun logVerifyClick(tag: String, type: String) = Logger.d(tag, "captcha login click: $type")

    fun logCaptchaLimit(type: String) = Logger.d("AccountUtil", "captcha limit reached: $type")

    fun logLoginFailure(tag: String, type: String, reason: String, code: String) = logLoginFail(tag, type, reason, code)
}
