// Stand-in for the one-key login SDK (chuanglan / cmic wrapper), which is not served: the SIM's
// operator, by its mobile network code.
package logincore

import android.content.Context
import android.telephony.TelephonyManager

class OperatorHelper private constructor() {
    fun getOperatorType(context: Context): String =
        when (context.getSystemService(TelephonyManager::class.java)?.simOperator) {
            "46000", "46002", "46004", "46007", "46008" -> "CMCC"
            "46001", "46006", "46009" -> "CUCC"
            "46003", "46005", "46011" -> "CTCC"
            else -> ""
        }

    companion object {
        private val instance = OperatorHelper()

        @JvmStatic
        fun getInstance() = instance
    }
}
