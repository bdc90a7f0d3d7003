package callback

import pay.PayCallback

/** The Alipay listener (see paycallback.PayCallbackHolder) as the Alipay code reads it. */
object PayCallbacks {
    object PayCallbackHolder {
        val callback: PayCallback? get() = paycallback.PayCallbackHolder.Holder.instance.aliPayListener
    }
}
