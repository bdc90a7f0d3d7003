/*
 * Drives one third-party login. login() stores an optional callback, marks a result as pending and
 * lets the subclass open the provider's screen. When the provider answers, startAuthLogin() asks
 * the subclass to copy that answer into authLogin. It then either hands the login type and built
 * params to the callback, or runs authLogin.doLogin() on its thread pool. Cancellations go to
 * LoginStateBus and failures to AccountReporter, both tagged with authLogin's login method.
 */
package app.login2

import android.app.Activity
import android.util.Log
import app.account.report.AccountReporter
import app.login.state.LoginStateEvent
import app.login.state.LoginStateBus
import com.pelnemex.auth.thirdlogin.WXBaseAuthLogin

abstract class AbstractAuthLoginManager<T : WXBaseAuthLogin>(val authLogin: T) {
    var callback: ((provider: String, params: Map<String, String>) -> Unit)? = null
    /**
     * LoginActivityResult routes an activity result to this manager only while this flag is true,
     * and clears it afterwards.
     */
    var resultPending = false

    /** The manager itself, for callers that reach the singleton managers through `instance`. */
    val instance: AbstractAuthLoginManager<T> get() = this

    /**
     * Returning false makes startAuthLogin report a missing account and stop before any login
     * request.
     */
    abstract fun prepareAuthLogin(authLogin: T): Boolean

    abstract fun launchLogin(activity: Activity)

    fun postCancelEvent() {
        val platform = authLogin.getLoginMethod()
        LoginStateBus.postEvent(
            LoginStateEvent.Cancel(
                platform,
            ),
        )
    }

    fun reportFailure(
        subcode: String?,
        submsg: String?,
    ) {
        Log.d("WXBaseLoginManager", "doOnFailureCallback response:$subcode")
        // subcode and submsg go through toString(), so a null arrives as the text "null" instead
        // of failing.
        AccountReporter.reportLoginFail(
            "WXBaseAuthLogin",
            authLogin.getLoginMethod(),
            "sdk_error",
            subcode.toString(),
            submsg.toString(),
            "10003",
        )
    }

    fun reportMissingAccount() {
        reportFailure("AccountIsNull", "get sdk account is null")
    }

    fun startAuthLogin() {
        Log.d("WXBaseLoginManager", "startAuthLogin")
        if (!prepareAuthLogin(authLogin)) {
            reportMissingAccount()
            return
        }
        // Without a callback the SDK performs the login request itself
        callback?.invoke(authLogin.getLoginType(), authLogin.buildParams()) ?: run {
            Log.d("WXBaseAuthLogin", "loginAuth")
            authLogin.threadPoolProxy.execute { authLogin.doLogin() }
        }
    }

    fun login(
        activity: Activity,
        callback: ((provider: String, params: Map<String, String>) -> Unit)? = null,
    ) {
        if (activity.isFinishing) return
        this.callback = callback
        resultPending = true
        launchLogin(activity)
    }
}
