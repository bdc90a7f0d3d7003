// Stand-in for the one-key login SDK (chuanglan / cmic wrapper), which is not served: the number
// fetch. No operator is reachable here, so the SIM's own number (TelephonyManager) is the number.
package logincore

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.telephony.TelephonyManager
import com.cmic.gen.sdk.auth.GenAuthnHelper
import loginsdk.OneKeyLoginHelper
import loginsdk.PhoneInfoListener
import org.json.JSONObject

class PhoneInfoRequester private constructor() {
    var context: Context? = null
    var genAuthnHelper: GenAuthnHelper? = null
    var retryCount = 0
    /** The fetched number, once the fetch succeeded. */
    var number: String? = null
        private set

    fun maskedNumber() = number?.let { it.take(3) + "****" + it.takeLast(4) } ?: ""

    /** Answers on the main thread: [OneKeyLoginHelper.CODE_PREPARED] with the masked number, or a failure. */
    fun request(listener: PhoneInfoListener?) {
        val line = try {
            context?.getSystemService(TelephonyManager::class.java)?.line1Number
        } catch (e: SecurityException) {
            null
        }
        Handler(Looper.getMainLooper()).post {
            if (line.isNullOrEmpty()) {
                retryCount++
                listener?.onResult(OneKeyLoginHelper.CODE_FAILED, OneKeyLoginHelper.result("no number on this SIM"))
            } else {
                number = line
                listener?.onResult(OneKeyLoginHelper.CODE_PREPARED, JSONObject().put("number", maskedNumber()).toString())
            }
        }
    }

    companion object {
        private val instance = PhoneInfoRequester()

        @JvmStatic
        fun getInstance() = instance
    }
}
