package lib.core.pay.channel

import android.app.Activity
import lib.base.pay.china.ChinaPay
import lib.core.pay.manager.listener.PayListenerManager

/** WeChat Pay purchase of the product in [pay]'s JSON through the payment module; PayListenerManager's payListener hears it. */
class WeChatPay(private val activity: Activity) {
    fun pay(token: String?, productJson: String, merchant: String?, appId: String?) =
        ChinaPay.startOrder(
            activity, token, productJson, ChinaPay.WECHAT, PayListenerManager.Holder.instance.payListener, merchant, appId
        )
}
