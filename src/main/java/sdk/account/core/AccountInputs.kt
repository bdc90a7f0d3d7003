package sdk.account.core

import android.app.Activity
import android.graphics.Typeface
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.account.report.AccountReporter
import app.login2.DingTalkLoginManager
import app.login2.WechatLoginManager
import com.pelnemex.common.logger.Logger
import module.user.login.auth.callback.holder.AuthCallbackHolder

/**
 * Input helpers of the old login pages. [action] runs when the keyboard's action key (next, done,
 * go) is pressed in this field.
 */
fun EditText.debounceTextChanged(action: () -> Unit) {
    setOnEditorActionListener { _, actionId, _ ->
        if (actionId == EditorInfo.IME_NULL) return@setOnEditorActionListener false
        action()
        true
    }
}

/** The icon shows while [editText] holds text, and a tap on it empties the field. */
fun ImageView.setClearIcon(editText: EditText) {
    visibility = if (editText.text.isNullOrEmpty()) View.GONE else View.VISIBLE
    setOnClickListener { editText.setText("") }
    editText.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    })
}

/** The title style of the old account pages (bold). */
fun TextView.setBackText() {
    typeface = Typeface.DEFAULT_BOLD
}

/** [onChanged] gets, on every change of either field, whether both hold text. */
fun watchLoginInputs(first: EditText, second: EditText, onChanged: (Boolean) -> Unit) {
    val watcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            onChanged(!first.text.isNullOrEmpty() && !second.text.isNullOrEmpty())
        }
    }
    first.addTextChangedListener(watcher)
    second.addTextChangedListener(watcher)
}

fun logLoginClick(tag: String, loginType: String) = Logger.d(tag, "login click: $loginType")

fun logLoginStart(tag: String, loginType: String) = Logger.d(tag, "login start: $loginType")

fun logLoginFail(tag: String, loginType: String, reason: String, code: String) =
    AccountReporter.reportLoginFail(tag, loginType, reason, code, reason, code)

/** WeChat sign-in; the SDK's result signs in on the old API (AuthCallbackHolder). */
fun loginByWeChat(activity: Activity?) {
    activity?.let { WechatLoginManager.instance.login(it, AuthCallbackHolder::authLogin) }
}

fun loginByDingTalk(activity: Activity?) {
    activity?.let { DingTalkLoginManager.login(it, AuthCallbackHolder::authLogin) }
}
