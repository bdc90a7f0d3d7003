/*
 * Creates an order and then starts WeChat payment inside the app. run first creates a transaction
 * through the token store, then uses its transaction id to fetch WeChat order data with the
 * session id and note. jumpWeChat copies that data into a PayReq and sends it through the WeChat
 * open SDK. The transaction id is saved on WXPayEntryBaseActivity only when the SDK accepts the
 * request. A failure at any step before that gives a toast and onFailure, and the activity is
 * checked for finishing before and after the server calls.
 */
package com.pelnemex.payment.logic

import android.app.Activity
import com.pelnemex.common.logger.Logger
import com.pelnemex.common.util.ToastUtil
import com.pelnemex.documentscan.R
import com.pelnemex.payment.api.manager.ApiSessionManager
import com.pelnemex.payment.bean.WechatPayBean
import com.pelnemex.payment.ui.activity.WXPayEntryBaseActivity
import com.google.gson.JsonObject
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import app.order.GoodsRequestFactory
import paycallback.PayCallbacks.PayCallbackHolder

class WeChatPayRunnable constructor(
    private val owner: WeChatPayLogic, private val goodsId: String,
    private val token: String,
    private val sessionId: String?,
    private val note: String?,
    /** The coupon code sent with the order (none when empty). */
    private val currency: String = ""
) :
    Runnable {
    private val quantity = 1
    private val extras: Map<String, String?>? = null
    override fun run() {
        // A finishing activity returns before onStart, so no callbacks fire.
        if (owner.activity.isFinishing) return
        PayCallbackHolder.weChatCallback?.onStart()
        // The third argument is 1 here where the PayPal runnable passes 2; the currency value is
        // passed as the fourth argument.
        val request: JsonObject = GoodsRequestFactory.buildGoodsRequest(
            goodsId, quantity,
            1, currency, extras
        )
        var weChatPayBean: WechatPayBean? = null
        ApiSessionManager.withToken(token)
        try {
            val transactionBean =
                ApiSessionManager.tokenStore.createTransaction(request)
            val transactionId =
                transactionBean.transaction?.transaction_id
            // If the created transaction has no id, the WeChat order call is skipped and the null
            // bean leads to the failure path.
            if (!transactionId.isNullOrEmpty()) {
                weChatPayBean =
                    ApiSessionManager.providersApi.getWechatOrder(
                        transactionId,
                        sessionId,
                        note
                    )
                // The id from the created transaction overwrites whatever the order response held,
                // so any bean returned here passes the empty-id check below.
                weChatPayBean!!.transaction_id = transactionId
            }
        } catch (e: Exception) {
            // Exceptions from either request are only logged; the bean stays null and the failure
            // path runs.
            Logger.e(e, "OrderLogic getWeChatOrderInfo exception: ")
        }
        weChatPayBean?.let {
            val transactionId = it.transaction_id
            if (transactionId.isNullOrEmpty()) {
                weChatPayBean = null
            }
        }
        if (weChatPayBean == null) {
            Logger.d(owner.tag, "startPayProcess wechatPayBean is null !")
            ToastUtil.showSafe(owner.appContext, R.string.get_pay_info_fail)
            PayCallbackHolder.weChatCallback?.onFailure()
            return
        }
        // Returns quietly if the activity finished during the requests, without calling onFailure.
        if (owner.activity.isFinishing) {
            Logger.d(owner.tag, "startPayProcess activity is null !")
            return
        }
        jumpWeChat(owner.activity, weChatPayBean!!)
    }

    // 应用内拉起微信支付流程
    private fun jumpWeChat(activity: Activity, wechatPayBean: WechatPayBean) {
        // The API is created without an app id and then registered with the app id from the server
        // response.
        val wxapi: IWXAPI = WXAPIFactory.createWXAPI(activity, null)
        wxapi.registerApp(wechatPayBean.app_id)
        val payReq = PayReq()
        payReq.appId = wechatPayBean.app_id
        payReq.partnerId = wechatPayBean.partner_id
        payReq.prepayId = wechatPayBean.prepay_id
        payReq.nonceStr = wechatPayBean.nonce_str
        payReq.timeStamp = wechatPayBean.timestamp
        payReq.packageValue = wechatPayBean.`package`
        payReq.sign = wechatPayBean.sign
        // sendReq reports whether the SDK accepted the request; the transaction id is stored only
        // when it did, and its non-null assertion holds because run reaches here only with a
        // non-empty id.
        val res = wxapi.sendReq(payReq)
        Logger.d(owner.tag, "jumpWeChat res $res")
        if (res) {
            WXPayEntryBaseActivity.Companion.transactionId = wechatPayBean.transaction_id!!
        }
    }
}
