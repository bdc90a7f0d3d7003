package lib.base.pay.china

import android.app.Activity
import com.pelnemex.common.Thread.ThreadManager
import com.pelnemex.payment.logic.AliPayLogic
import com.pelnemex.payment.logic.AliPayRunnable
import com.pelnemex.payment.logic.WeChatPayLogic
import com.pelnemex.payment.logic.WeChatPayRunnable
import lib.base.pay.core.manager.PayManager
import org.json.JSONObject
import pay.PayCallback
import paycallback.PayCallbackHolder

/**
 * Mainland purchase of the older VIP screens through the payment module: the product of
 * [pay]'s productJson ({"product":[{"product_id":..,"quantity":1}]}, "coupon" when one is taken)
 * is ordered on the payment server and paid with Alipay; PayManager's listener hears the result.
 */
class ChinaPay(private val activity: Activity) {
    fun pay(apiToken: String?, productJson: String, subscribeFlag: Boolean = false, vipPayFlag: Boolean = true) {
        startOrder(activity, apiToken, productJson, ALIPAY, PayManager.getInstance().listener?.let { PayManager.bridge(it) })
    }

    companion object {
        const val ALIPAY = 1
        const val WECHAT = 2

        /**
         * Orders the product of [productJson] and pays it with [channel] (WeChat Pay takes the
         * WeChat [appId] and [merchant]); [callback] is registered as that channel's listener.
         * Nothing starts without a token or a product id.
         */
        @JvmStatic
        fun startOrder(
            activity: Activity, token: String?, productJson: String, channel: Int, callback: PayCallback?,
            merchant: String? = null, appId: String? = null
        ) {
            val json = JSONObject(productJson)
            val goodsId = json.optJSONArray("product")?.optJSONObject(0)?.optString("product_id").orEmpty()
            if (token.isNullOrEmpty() || goodsId.isEmpty()) {
                callback?.onStartFail()
                return
            }
            val coupon = json.optString("coupon")
            val listeners = PayCallbackHolder.Holder.instance
            if (channel == WECHAT) {
                listeners.wechatPayListener = callback
                ThreadManager.getSinglePool("WeChatPayLogic")
                    .execute(WeChatPayRunnable(WeChatPayLogic(activity), goodsId, token, appId, merchant, coupon))
            } else {
                listeners.aliPayListener = callback
                ThreadManager.getSinglePool("AliPayLogic").execute(AliPayRunnable(AliPayLogic(activity), goodsId, token, coupon))
            }
        }
    }
}
