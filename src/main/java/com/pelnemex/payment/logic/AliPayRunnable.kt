/*
 * Runs one Alipay payment synchronously: it creates an order on the server, fetches the Alipay
 * order string for the returned transaction id, passes it to PayTask.payV2, and maps the SDK
 * result status onto the shared PayCallbackHolder callback. Success is not reported here; status
 * "9000" hands the transaction to TransactionCheckLogic, whose polling later calls onSuccess or
 * onFailure. The activity is checked for finishing before starting and again after the order
 * fetch.
 */
package com.pelnemex.payment.logic

import android.text.TextUtils
import callback.PayCallbacks.PayCallbackHolder
import pay.PaymentState
import app.order.GoodsRequestFactory
import billing.BillingErrorFormatter
import com.alipay.sdk.app.PayTask
import com.pelnemex.common.logger.Logger
import com.pelnemex.common.util.ToastUtil
import com.pelnemex.documentscan.R
import com.pelnemex.payment.api.manager.ApiSessionManager
import com.pelnemex.payment.bean.AliPayBean
import com.pelnemex.payment.bean.AliPayResult
import kotlin.jvm.internal.Ref

internal class AliPayRunnable(
    private val logic: AliPayLogic,
    private val goodsId: String,
    private val token: String,
    /** The coupon code sent with the order (none when empty). */
    private val extraParam: String = ""
) : Runnable {
    private val channel = 1
    private val params: Map<String, String>? = null
    /**
     * Passed to payV2 so the SDK shows its own loading indicator.
     */
    private val showPayLoading = true

    override fun run() {
        // Exits before onStart, so no callback of any kind fires.
        if (logic.activity.isFinishing) return
        //指令支付开始
        PayCallbackHolder.callback?.onStart()
        val aliPayBean = getAliOrderInfo()
        // Covers request failures, exceptions and an empty transaction id, all reported as a toast
        // plus onError.
        if (aliPayBean == null || aliPayBean.transaction_id.isNullOrEmpty()) {
            Logger.d(logic.tag, "startPayProcess alipayBean is null !")
            ToastUtil.showSafe(logic.appContext, R.string.get_pay_info_fail)
            PayCallbackHolder.callback?.onError()
            return
        }
        // This exit comes after onStart but sends no further callback.
        if (logic.activity.isFinishing) {
            Logger.d(logic.tag, "startPayProcess activity is null !")
            return
        }
        val payResultMap: Map<String, String>? = PayTask(logic.activity).payV2(aliPayBean.dataInfo, showPayLoading)
        Logger.d(logic.tag, "startPayProcess result: $payResultMap")
        handlePayResult(aliPayBean.transaction_id!!, payResultMap!!)
    }

    /**
     * 获取支付宝订单信息
     */
    private fun getAliOrderInfo(): AliPayBean? {
        val request = GoodsRequestFactory.buildGoodsRequest(
            goodsId,
            channel,
            1,
            extraParam,
            params
        )
        ApiSessionManager.withToken(token)
        // Any exception from either call is logged and turned into null, which run() reports as
        // onError.
        return try {
            val result = ApiSessionManager.tokenStore.createOrder(request)
            val aliPayBean =
                result.transaction?.transaction_id?.takeIf { it.isNotEmpty() }?.let { transId ->
                    AliPayBean(ApiSessionManager.providersApi.getAlipayOrder(transId), transId)
                }
            aliPayBean
        } catch (e: Exception) {
            Logger.e(e, "OrderLogic getAliOrderInfo exception: ")
            null
        }
    }

    /**
     * Maps the Alipay SDK result status ("9000" paid, "6001" cancelled) to the pay callback.
     */
    private fun handlePayResult(transactionId: String, payResultMap: Map<String, String>) {
        val callback = PayCallbackHolder.callback ?: return
        val payResult = AliPayResult(payResultMap)
        if (TextUtils.equals(payResult.resultStatus, "9000")) {
            PaymentState.notifySdkPaySuccess()
            // The new BooleanRef stays false, so this check is never cancelled and polls until the
            // order is paid or the attempt limit is reached.
            TransactionCheckLogic.checkTransaction(transactionId, callback, Ref.BooleanRef(), null)
            return
        }
        if (TextUtils.equals(payResult.resultStatus, "6001")) {
            callback.onCancel()
            return
        }
        // For example "4000" becomes code 4000, while a status that is not a number becomes 0.
        val code = try {
            payResult.resultStatus.toInt()
        } catch (e: Exception) {
            0
        }
        callback.onFailure(transactionId, BillingErrorFormatter.format("sdk paying error.", code, payResult.result))
    }
}
