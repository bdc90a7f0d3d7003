package loginbase

import android.app.Activity
import android.content.Intent
import app.login2.AbstractAuthLoginManager
import com.pelnemex.auth.thirdlogin.WXBaseAuthLogin

/** The shared third-party flow of [AbstractAuthLoginManager] under the names the one-key manager uses. */
abstract class BaseLoginManager<T : WXBaseAuthLogin>(authLogin: T) : AbstractAuthLoginManager<T>(authLogin) {
    abstract fun doPlatformLogin(activity: Activity)

    abstract fun getLoginMethod(): String

    abstract fun setOnActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

    abstract fun setAndCheckAuthLoginParam(authLogin: T): Boolean

    /** [block] gets the provider and the sign-in params instead of the app signing in itself. */
    open fun startLogin(activity: Activity, block: ((resultCode: String, result: Map<String, String>?) -> Unit)? = null) =
        login(activity, block)

    override fun launchLogin(activity: Activity) = doPlatformLogin(activity)

    override fun prepareAuthLogin(authLogin: T) = setAndCheckAuthLoginParam(authLogin)

    fun doOnCancelCallback() = postCancelEvent()

    fun doOnFailureCallback(code: String?, message: String?) = reportFailure(code, message)
}
