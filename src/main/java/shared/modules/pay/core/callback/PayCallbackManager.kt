package shared.modules.pay.core.callback

import paycallback.PayCallbackHolder

/** The recommend VIP page's pay listeners, one per channel: the payment module's listeners (paycallback.PayCallbackHolder). */
class PayCallbackManager private constructor() {
    /** The payment module's listener, with the start failure reported as [onError]. */
    interface PayCallback : pay.PayCallback {
        override fun onError()
        override fun onStartFail() = onError()
    }

    private val holder get() = PayCallbackHolder.Holder.instance

    var weChatPayCallback: pay.PayCallback?
        get() = holder.wechatPayListener
        set(value) { holder.wechatPayListener = value }
    var aliPayCallback: pay.PayCallback?
        get() = holder.aliPayListener
        set(value) { holder.aliPayListener = value }
    var googlePayCallback: pay.PayCallback?
        get() = holder.googlePayListener
        set(value) { holder.googlePayListener = value }
    var payPalCallback: pay.PayCallback?
        get() = holder.paypalListener
        set(value) { holder.paypalListener = value }

    companion object {
        private val INSTANCE = PayCallbackManager()

        @JvmStatic
        fun getInstance() = INSTANCE
    }
}
