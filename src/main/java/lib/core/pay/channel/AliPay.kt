package lib.core.pay.channel

import android.app.Activity
import lib.base.pay.china.ChinaPay
import lib.core.pay.manager.listener.PayListenerManager

/** Alipay purchase of the product in [pay]'s JSON through the payment module; PayListenerManager's payListener hears it. */
class AliPay(private val activity: Activity) {
    fun pay(token: String?, productJson: String, isSubscribe: Boolean, vipPay: Boolean) =
        ChinaPay.startOrder(activity, token, productJson, ChinaPay.ALIPAY, PayListenerManager.Holder.instance.payListener)
}
