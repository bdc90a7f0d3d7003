package lib.base.pay.core.manager

import pay.PayCallback

/** The pay listeners of the older VIP action page; the China pay reports to [listener]. */
class PayManager private constructor() {
    interface PayListener {
        fun onCancel()
        fun onPayError(code: String?, message: String?)
        fun onNetworkError()
        fun onStart()
        fun onPaySuccess(result: String?)
    }

    var listener: PayListener? = null
    var listener2: PayListener? = null
    var listener3: PayListener? = null
    var listener4: PayListener? = null

    companion object {
        private val INSTANCE = PayManager()

        @JvmStatic
        fun getInstance() = INSTANCE

        /** The payment module's events in this listener's terms. */
        @JvmStatic
        fun bridge(l: PayListener): PayCallback = object : PayCallback {
            override fun onStart() = l.onStart()
            override fun onStartFail() = l.onNetworkError()
            override fun onSuccess(transactionId: String?) = l.onPaySuccess(transactionId)
            override fun onFail(transactionId: String?, errMsg: String?) = l.onPayError(transactionId, errMsg)
            override fun onCancel() = l.onCancel()
        }
    }
}
