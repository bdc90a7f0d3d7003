// Stand-in for the one-key login SDK (chuanglan / cmic wrapper), which is not served: it opens the
// authorization page and hands the app the login token, which here names the fetched number.
package logincore

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.cmic.gen.sdk.view.GenLoginAuthActivity
import loginauth.AuthManager
import loginsdk.OneKeyLoginHelper
import org.json.JSONObject

class LoginRequester private constructor() {

    /** Opens the page when a number was fetched; the page listener hears either way. */
    fun requestLogin() {
        val manager = AuthManager.getInstance()
        if (PhoneInfoRequester.getInstance().number == null) {
            manager.authPageListener?.onResult(OneKeyLoginHelper.CODE_FAILED, OneKeyLoginHelper.result("no number fetched"))
            return
        }
        val context = manager.context!!
        context.startActivity(Intent(context, GenLoginAuthActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        manager.authPageListener?.onResult(OneKeyLoginHelper.CODE_LOGIN, OneKeyLoginHelper.result("page shown"))
    }

    /** The login button: the token follows on the main thread. */
    fun login(page: Activity, timer: uiconfig.UIConfig.LoginTimer) {
        timer.start()
        OneKeyLoginHelper.getInstance().setLoadingVisibility(true)
        val token = PhoneInfoRequester.getInstance().number
        Handler(Looper.getMainLooper()).post {
            if (page.isFinishing) return@post
            val manager = AuthManager.getInstance()
            manager.loginResultListener?.onResult(OneKeyLoginHelper.CODE_LOGIN, JSONObject().put("token", token).toString())
        }
    }

    fun fail(reason: String) {
        OneKeyLoginHelper.getInstance().setLoadingVisibility(false)
        AuthManager.getInstance().loginResultListener?.onResult(OneKeyLoginHelper.CODE_FAILED, OneKeyLoginHelper.result(reason))
    }

    fun cancel() {
        AuthManager.getInstance().loginResultListener?.onResult(OneKeyLoginHelper.CODE_CANCEL, OneKeyLoginHelper.result("cancelled"))
    }

    companion object {
        private val instance = LoginRequester()

        @JvmStatic
        fun getInstance() = instance
    }
}
