// Stand-in for the one-key login SDK (chuanglan / cmic wrapper), which is not served: the state
// of one login, shared by the SDK's parts and the app.
package loginauth

import android.content.Context
import android.widget.CheckBox
import com.cmic.gen.sdk.auth.GenAuthnHelper
import logincore.PhoneInfoRequester
import loginsdk.AuthPageListener
import loginsdk.LoginResultListener
import loginsdk.PhoneInfoListener
import uiconfig.UIConfig

class AuthManager private constructor() {
    var context: Context? = null
    var genAuthnHelper: GenAuthnHelper? = null
    var phoneInfoListener: PhoneInfoListener? = null
    var customConfig: UIConfig? = null
    var portraitConfig: UIConfig? = null
    var landscapeConfig: UIConfig? = null
    var finishActivityWhenSuccess = false
    var authPageListener: AuthPageListener? = null
    var loginResultListener: LoginResultListener? = null
    /** The open page's agreement box. */
    var privacyCheckBox: CheckBox? = null

    /** Fetches the number in advance; the answer goes to [phoneInfoListener]. */
    @Suppress("UNUSED_PARAMETER")
    fun requestPhoneInfo(type: Int, extra: Any?, uptimeMillis: Long, timeMillis: Long) {
        PhoneInfoRequester.getInstance().request(phoneInfoListener)
    }

    companion object {
        private val instance = AuthManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
