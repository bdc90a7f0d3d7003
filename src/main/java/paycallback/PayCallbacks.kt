package paycallback

import pay.PayCallback

/** The channel listeners (see [PayCallbackHolder]) as the Google Play, PayPal and WeChat code reads them. */
object PayCallbacks {
    object PayCallbackHolder {
        private val listeners get() = paycallback.PayCallbackHolder.Holder.instance

        val callback: PayCallback? get() = listeners.googlePayListener
        val googleCallback: PayCallback? get() = listeners.googlePayListener
        val payPalCallback: PayCallback? get() = listeners.paypalListener
        val weChatCallback: PayCallback? get() = listeners.wechatPayListener
    }
}
