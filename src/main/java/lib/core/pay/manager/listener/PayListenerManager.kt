package lib.core.pay.manager.listener

/** The pay listeners of the recommend VIP action page; its Alipay and WeChat Pay report to [payListener]. */
class PayListenerManager private constructor() {
    /** The payment module's listener, with the start failure reported as [onError]. */
    interface PayCallback : pay.PayCallback {
        override fun onError()
        override fun onStartFail() = onError()
    }

    var orderListener: PayCallback? = null
    var payListener: PayCallback? = null
    var subscribeListener: PayCallback? = null
    var resultListener: PayCallback? = null

    object Holder {
        @JvmField
        val instance = PayListenerManager()
    }
}
