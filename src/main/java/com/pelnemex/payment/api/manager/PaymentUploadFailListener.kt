/*
 * Runs after an order upload fails, once the user's IP has been fetched. It builds an error report
 * as JSON, hands it to the pay callback, and then queues the purchase as an upload order. The
 * report combines the upload error code and message with the purchase, app version and device
 * model. It also uses the pending order id and payload from GoogleClientManager, which must still
 * be set when the IP arrives.
 */
package com.pelnemex.payment.api.manager

import android.os.Build
import android.text.TextUtils
import com.android.billingclient.api.Purchase
import com.pelnemex.common.DeviceUtil
import com.pelnemex.common.Thread.ThreadManager
import com.pelnemex.common.logger.Logger
import com.pelnemex.common.network.NetWorkUtil
import com.pelnemex.payment.bean.UploadOrderData
import com.google.gson.Gson
import pay.PayCallback
import app.dispatch.ReadFileTask

class PaymentUploadFailListener(
    private val errorCode: Int,
    private val errorMsg: String?,
    private val purchase: Purchase,
    private val paymentJson: String,
    private val listener: PayCallback,
) : NetWorkUtil.IpGetListener {

    override fun onIpGet(userIp: String?) {
        // LinkedHashMap keeps insertion order, so the JSON keys come out in the order they are
        // added below.
        val params: MutableMap<String, String?> = LinkedHashMap<String, String?>()
        params["__userIp__"] = userIp
        params["__httpErrorCode__"] = errorCode.toString()
        params["__httpErrorMsg__"] = errorMsg
        params["__orderid__"] = purchase.orderId
        params["__userid__"] = GoogleClientManager.pendingOrderId
        params["__version__"] = DeviceUtil.getVersionName(GoogleClientManager.appContext)
        params["__deviceModel__"] = Build.MODEL
        params["error"] = "transaction upload error."
        params["code"] = errorCode.toString()
        params["message"] = errorMsg
        val jsonObject = Gson().toJson(params)
        Logger.d("GooglePayManager onPaymentUploadFail jsonObject: $paymentJson, errorJson: $jsonObject")
        // The error is reported before any queuing, with an empty first argument and the error
        // JSON as the second.
        listener.onPayError("", jsonObject)
        // With no pending order id, nothing is queued and the failure is only reported.
        if (!TextUtils.isEmpty(GoogleClientManager.pendingOrderId)) {
            val orderData = UploadOrderData(
                GoogleClientManager.pendingPayload,
                GoogleClientManager.pendingOrderId,
                purchase.purchaseToken,
                purchase.orderId,
                paymentJson
            )
            val orderManager = GooglePayOrderManager.getInstance(GoogleClientManager.appContext)
            // The task gets the order manager, the order built above and the count 5, and is run
            // on the single pool.
            val task = ReadFileTask(orderManager, orderData, 5)
            ThreadManager.getSinglePool().execute(task)
        }
    }
}
