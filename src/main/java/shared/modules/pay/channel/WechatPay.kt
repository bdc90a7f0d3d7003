package shared.modules.pay.channel

import android.app.Activity
import lib.base.pay.china.ChinaPay
import shared.modules.pay.core.callback.PayCallbackManager

/** WeChat Pay purchase of the product in [pay]'s JSON (with its coupon) through the payment module; the WeChat listener hears it. */
class WechatPay(private val activity: Activity) {
    fun pay(token: String?, productJson: String, merchant: String?, appId: String?) =
        ChinaPay.startOrder(
            activity, token, productJson, ChinaPay.WECHAT, PayCallbackManager.getInstance().weChatPayCallback, merchant, appId
        )
}
