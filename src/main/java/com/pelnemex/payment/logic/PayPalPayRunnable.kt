/*
 * Creates a PayPal transaction on the server and opens its pay page in PayPalH5Activity. run
 * builds a goods request for one item with no extras, sets the session token and calls
 * createTransaction, which returns its result directly. A missing transaction, a thrown exception
 * or an empty pay_url all lead to one failure path: a toast and onFailure. The activity is checked
 * for finishing both before and after the request.
 */
package com.pelnemex.payment.logic

import android.app.Activity
import android.content.Intent
import com.pelnemex.common.logger.Logger
import com.pelnemex.common.util.ToastUtil
import com.pelnemex.documentscan.R
import com.pelnemex.payment.api.manager.ApiSessionManager
import com.pelnemex.payment.bean.TransactionBean
import com.pelnemex.payment.ui.activity.PayPalH5Activity
import com.google.gson.JsonObject
import app.order.GoodsRequestFactory
import paycallback.PayCallbacks.PayCallbackHolder

class PayPalPayRunnable constructor(
    private val owner: PayPalPayLogic,
    private val goodsId: String,
    private val token: String
) :
    Runnable {
    private val quantity = 1
    private val currency = ""
    private val extras: Map<String, String?>? = null
    override fun run() {
        // Returns before onStart, so a finishing activity gets no callbacks at all.
        if (owner.activity.isFinishing) {
            return
        }
        PayCallbackHolder.payPalCallback?.onStart()
        var transactionsBean: TransactionBean? = null
        val request: JsonObject = GoodsRequestFactory.buildGoodsRequest(
            goodsId, quantity,
            2, currency, extras
        )
        ApiSessionManager.withToken(token)

        try {
            // An exception is only logged, and the null bean then leads to the failure path below.
            transactionsBean = ApiSessionManager.tokenStore.createTransaction(request)
        } catch (e: Exception) {
            Logger.e(e, "OrderLogic getPayPalInfo exception: ")
        }
        // A bean without a pay URL is set to null so it takes the same failure path as a failed
        // request.
        transactionsBean?.let {
            val payUrl = it.pay_url
            if (payUrl.isNullOrEmpty()) {
                transactionsBean = null
            }
        }
        if (transactionsBean == null) {
            Logger.d(owner.tag, "startPayProcess transactionsBean is null !")
            ToastUtil.showSafe(owner.appContext, R.string.get_pay_info_fail)
            PayCallbackHolder.payPalCallback?.onFailure()
            return
        }
        // If the activity finished during the request, this returns quietly and, unlike the
        // failure path above, does not call onFailure.
        if (owner.activity.isFinishing) {
            Logger.d(owner.tag, "startPayProcess activity is null !")
            return
        }
        // Both non-null assertions hold here, because a null bean or an empty pay_url has already
        // returned above.
        jumpPayPal(owner.activity, transactionsBean!!.pay_url!!)
    }

    // 跳转到PayPal支付
    private fun jumpPayPal(activity: Activity, url: String) {
        // The title and URL go into the intent under the keys title_key and url_key.
        val intent = Intent(activity, PayPalH5Activity::class.java)
        intent.putExtra("title_key", "PayPal")
        intent.putExtra("url_key", url)
        activity.startActivity(intent)
    }
}
