package payment

import android.util.Log
import com.pelnemex.payment.api.manager.GoogleClientManager

/** Start-up work of the payment module: opens the Google Play billing connection ahead of use. */
class PaymentInitTask : Runnable {
    override fun run() {
        GoogleClientManager.doWithBillingClient(1, { Log.d(TAG, "billing ready") }) {
            Log.d(TAG, "billing setup failed: ${it.responseCode}")
        }
    }

    companion object {
        private const val TAG = "PaymentInitTask"

        @JvmField
        val INSTANCE = PaymentInitTask()
    }
}
