/*
 * Groups the helpers of the old email login, register and reset pages into three objects. Nearly
 * every method forwards to the shared account SDK extensions, the logger or the user account
 * module, so several names lead to the same call.
 */
package lib.common.account

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.pelnemex.common.logger.Logger
import com.pelnemex.common.safeStartActivity
import lib.account.core.AccountTransitions
import sdk.account.core.RegionCache
import sdk.account.core.debounceTextChanged
import sdk.account.core.logLoginFail
import sdk.account.core.setBackText
import sdk.account.core.setClearIcon
import sdk.account.core.watchLoginInputs

/** Helpers of the old email login page. */
object AccountUtil {
    fun applyTitleStyle(title: TextView) = title.setBackText()

    fun bindClearIcon(icon: ImageView, editText: EditText) = icon.setClearIcon(editText)

    /**
     * This is the same call as watchInputs and observeInputState below, so the login and register
     * pages judge their two inputs alike.
     */
    fun bindLoginButtonState(account: EditText, password: EditText, onChanged: (Boolean) -> Unit) = watchLoginInputs(account, password, onChanged)

    fun bindTextChanged(editText: EditText, action: () -> Unit) = editText.debounceTextChanged(action)

    /** True when sign-in can't start now: no network (said in a toast when [toast]). */
    fun hasLoginRestriction(context: Context, toast: Boolean) = lib.account.core.AccountUtil.checkNetworkWithToast(context, toast)

    /**
     * This and logDebug only write debug lines; nothing is reported.
     */
    fun logInfo(tag: String, platform: String) = Logger.d(tag, "auth login click: $platform")

    fun logDebug(tag: String, type: String) = Logger.d(tag, "login click: $type")

    /**
     * Failures go to logLoginFail, unlike the two debug-only lines above.
     */
    fun logError(tag: String, type: String, reason: String, code: String) = logLoginFail(tag, type, reason, code)
}

/** Helpers of the old register forms. */
object AccountUtils {
    fun startActivity(activity: Activity?, intent: Intent) {
        // A null activity starts nothing and raises no error.
        activity?.safeStartActivity(intent)
    }

    /**
     * Same as startActivity; both names run the same code.
     */
    fun startActivitySafely(activity: Activity?, intent: Intent) = startActivity(activity, intent)

    fun bindClearIcon(icon: ImageView, editText: EditText) = icon.setClearIcon(editText)

    fun onTextChanged(editText: EditText, action: () -> Unit) = editText.debounceTextChanged(action)

    /**
     * Same debounced listener as onTextChanged.
     */
    fun bindInputCallback(editText: EditText, action: () -> Unit) = editText.debounceTextChanged(action)

    fun watchInputs(first: EditText, second: EditText, onChanged: (Boolean) -> Unit) = watchLoginInputs(first, second, onChanged)

    fun observeInputState(first: EditText, second: EditText, onChanged: (Boolean) -> Unit) = watchLoginInputs(first, second, onChanged)

    /** Whether the device shows an on-screen navigation bar. */
    fun hasNavigationBar(context: Context): Boolean {
        val res = context.resources
        // The framework flag is looked up by name in the android package. A device without it
        // gives id 0, so the method returns false rather than reading a missing resource.
        val id = res.getIdentifier("config_showNavigationBar", "bool", "android")
        return id != 0 && res.getBoolean(id)
    }
}

/** Helpers of the old reset page. */
object ActivityManager {
    /**
     * The reset page closes through AccountTransitions, the same path the other account pages use.
     */
    fun finishActivity(activity: Activity) = AccountTransitions.finishActivity(activity)

    fun styleTitle(title: TextView) = title.setBackText()

    fun setStatusBar(activity: Activity, light: Boolean) = module.user.account.AccountUtils.setWindowStyle(activity, light)

    /** Mainland China: the phone tab comes first. */
    fun isCnVersion(context: Context) = RegionCache.isCnRegion(context)
}
