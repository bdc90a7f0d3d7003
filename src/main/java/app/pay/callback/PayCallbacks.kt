package app.pay.callback

/** The pay listeners (see paycallback.PayCallbackHolder) as the VIP page registers them. */
object PayCallbacks {
    interface PayCallback : pay.PayCallback

    object PayCallbackHolder {
        val instance get() = paycallback.PayCallbackHolder.Holder.instance
    }
}
