package shared.modules.pay.channel

import android.app.Activity
import lib.base.pay.china.ChinaPay
import shared.modules.pay.core.callback.PayCallbackManager

/** Alipay purchase of the product in [pay]'s JSON (with its coupon) through the payment module; the Alipay listener hears it. */
class AliPay(private val activity: Activity) {
    fun pay(token: String?, productJson: String, isSubscribe: Boolean, vipPay: Boolean) =
        ChinaPay.startOrder(activity, token, productJson, ChinaPay.ALIPAY, PayCallbackManager.getInstance().aliPayCallback)
}
