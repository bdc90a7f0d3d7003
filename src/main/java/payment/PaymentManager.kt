package payment

import android.annotation.SuppressLint
import android.content.Context

/**
 * The payment module's settings (product id, debug server) and the listeners of the order, pay,
 * sign and query steps of the China pay flows.
 */
class PaymentManager {
    var proId: String? = null
    var isDebug = false

    var orderListener: PaymentListener? = null
    var payListener: PaymentListener? = null
    var signListener: PaymentListener? = null
    var queryListener: PaymentListener? = null

    interface PaymentListener {
        fun onSuccess()
        fun onError()
        fun onFail()
        fun onStart()
        fun onCancel()
    }

    object Holder {
        @JvmField
        val instance = PaymentManager()
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        @JvmStatic
        lateinit var context: Context

        @JvmStatic
        fun getInstance() = Holder.instance
    }
}
