package payment

import pay.PayCallback

/** The PayPal and WeChat listeners (see paycallback.PayCallbackHolder) as their result screens read them. */
object PayCallbacks {
    class PayCallbackHolder {
        val payPalCallback: PayCallback? get() = paycallback.PayCallbackHolder.Holder.instance.paypalListener
        val wxPayCallback: PayCallback? get() = paycallback.PayCallbackHolder.Holder.instance.wechatPayListener

        companion object {
            @JvmField
            val instance = PayCallbackHolder()
        }
    }
}
