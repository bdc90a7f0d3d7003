// Stand-in for the one-key login SDK (chuanglan / cmic wrapper), which is not served: its entry.
// No operator is reachable here: the SIM's own number (TelephonyManager) stands for the number
// the operator would give, and the login token the page hands over names that number.
package loginsdk

import android.app.Application
import android.content.ComponentName
import com.cmic.gen.sdk.auth.GenAuthnHelper
import com.cmic.gen.sdk.view.GenLoginAuthActivity
import loginauth.AuthManager
import org.json.JSONObject

class OneKeyLoginHelper private constructor() {
    private var actionListener: ((Int, Int, String?) -> Unit)? = null

    /**
     * Fails with NameNotFoundException when the app's manifest does not declare the SDK's page;
     * without an app id it answers [CODE_FAILED] and stays uninitialized.
     */
    fun init(application: Application, appId: String?, listener: (Int, String?) -> Unit) {
        application.packageManager.getActivityInfo(ComponentName(application, GenLoginAuthActivity::class.java), 0)
        if (appId.isNullOrEmpty()) {
            listener(CODE_FAILED, result("no app id"))
            return
        }
        val manager = AuthManager.getInstance()
        manager.context = application
        manager.genAuthnHelper = GenAuthnHelper(application)
        listener(CODE_PREPARED, result("init ok"))
    }

    /** The page is gone: its agreement box with it. */
    fun onAuthPageDestroyed() {
        AuthManager.getInstance().privacyCheckBox = null
        GenAuthnHelper.page = null
    }

    fun setLoadingVisibility(visible: Boolean) {
        (GenAuthnHelper.page?.get() as? GenLoginAuthActivity)?.setLoading(visible)
    }

    /** Page actions: 2 the agreement box (1 ticked, 0 not), 3 the login button pressed unticked (0). */
    fun setActionListener(listener: (Int, Int, String?) -> Unit) {
        actionListener = listener
    }

    fun onAction(type: Int, code: Int, message: String?) {
        actionListener?.invoke(type, code, message)
    }

    companion object {
        const val CODE_LOGIN = 1000
        const val CODE_CANCEL = 1011
        const val CODE_PREPARED = 1022
        const val CODE_FAILED = 1023

        @JvmStatic
        var appId: String? = null

        private val instance = OneKeyLoginHelper()

        @JvmStatic
        fun getInstance() = instance

        fun result(innerDesc: String): String = JSONObject().put("innerDesc", innerDesc).toString()
    }
}
