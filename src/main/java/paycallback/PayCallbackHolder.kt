/*
 * Holds one process-wide set of pay listeners, one slot per channel, reached through
 * Holder.instance; payPalListener is a second name for the paypalListener slot.
 */
package paycallback

import pay.PayCallback

/** The pay listeners the screens register, one per channel. */
class PayCallbackHolder {
    interface PayListener : PayCallback

    var aliPayListener: PayCallback? = null
    var wechatPayListener: PayCallback? = null
    var googlePayListener: PayCallback? = null
    var paypalListener: PayCallback? = null
    var payPalListener: PayCallback?
        get() = paypalListener
        set(value) {
            paypalListener = value
        }

    object Holder {
        @JvmField
        val instance = PayCallbackHolder()
    }
}
