/*
 * Handles callbacks from the OSS upload SDK, a model file download, the datatransport
 * synchronization guard and Play Billing product queries, casting context and attach to whatever
 * each callback needs. Only the method whose types match the stored pair can run. Any other method
 * throws ClassCastException at its cast. Upload progress goes to OssMultipartHelper. Product
 * details either start the purchase flow for the first product or report an error through
 * GooglePayLogic.
 */
package com.pelnemex.common.oss.helper

import billing.BillingErrorFormatter
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.model.MultipartUploadRequest
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.pelnemex.common.logger.Logger
import com.pelnemex.common.oss.data.PutRequestModel
import com.pelnemex.common.oss.upload.ProgressHandler
import com.pelnemex.common.util.ToastUtil
import com.pelnemex.documentscan.R
import com.pelnemex.payment.logic.GooglePayLogic
import com.facebook.appevents.internal.FileDownloadTask
import com.facebook.appevents.ml.Model
import com.facebook.appevents.ml.ModelManager
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import java.io.File

/**
 * 一个对象实现多个回调接口；context 与 attach 保存各回调所需的对象，
 * 具体类型取决于被调用的接口方法。
 */
class CallbackBridge(
    val context: Any?,
    val attach: Any?
):
    OSSProgressCallback<MultipartUploadRequest<*>>,//onProgress 主要是用来显示一个上传或下载任务的进度的。
    FileDownloadTask.Callback,
    SynchronizationGuard.CriticalSection<Any?>,
    ProductDetailsResponseListener//接收查询商品信息的回调
{
    override fun onProgress(request: MultipartUploadRequest<*>?, currentSize: Long, totalSize: Long) {
        // Passes the progress handler and request model through unchanged, together with the SDK's
        // byte counts.
        OssMultipartHelper.onPartProgress( context as ProgressHandler, attach as PutRequestModel, request, currentSize, totalSize)
    }

    // Needs context to be a ModelManager.TaskHandler and attach a Model. Both fields are set before
    // onPostExecute runs, and nothing runs if it is null (the SDK keeps it private).
    override fun onComplete(file: File) {
        val cache = context as ModelManager.TaskHandler
        cache.model = attach as Model
        // The downloaded file becomes the handler's rule file before the handler's post-execute
        // step is read through reflection and run.
        cache.ruleFile = file
        (ModelManager.TaskHandler::class.java.getDeclaredField("onPostExecute").apply { isAccessible = true }.get(cache) as Runnable?)?.run()
    }

    // Returns false when no context id exists. Otherwise it reports whether at least one event row
    // carries that id, and LIMIT 1 stops at the first match.
    // (The store's own query, SELECT 1 FROM events WHERE context_id = ? LIMIT 1, is its public
    // hasPendingEventsFor.)
    fun apply(database: Any?): Any? {
        val manger = context as SQLiteEventStore
        val eventContext = attach as TransportContext
        return manger.hasPendingEventsFor(eventContext)
    }

    // Records one dropped-event count per map entry, with the key as the log source and the value
    // as the count. Keys must be String and values Int, or the casts throw.
    override fun execute(): Any? {
        val client = context as ClientHealthMetricsStore
        val map = attach as Map<*, *>
        client.let {
            bridges_metrics_events ->
            map.forEach { (k,v) ->
                bridges_metrics_events.recordLogEventDropped((v as Int).toLong(), LogEventDropped.Reason.INVALID_PAYLOD, k as String)
            }
        }
        // The critical section produces no value, so it returns null.
        return null
    }

    override fun onProductDetailsResponse(billingResult: BillingResult, productDetailsList: MutableList<ProductDetails>) {
        val payLogic = context as GooglePayLogic
        val client = attach as BillingClient
        val dataList = productDetailsList
        // There are three outcomes. OK with products launches billing for the first product. OK
        // with an empty list, and any other response code, each log the error, show a toast and
        // report the formatted error.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK){
            if (dataList.size > 0) {
                try {
                    payLogic.launchBillingFlow(client, dataList[0])
                } catch (ex: Exception) {
                    // A launch failure is reported with the exception message, or with fixed text
                    // when the message is null.
                    payLogic.notifyResult(ex.message ?: "startLaunchBillFlow error!")
                }
            }else{
                val errorMsg = BillingErrorFormatter.format("The product list is empty.", billingResult)
                Logger.i("GooglePayLogic", "Query product details is empty." + errorMsg)
                ToastUtil.showSafe(
                    payLogic.activity,
                    R.string.payment_google_sku_empty
                )
                payLogic.notifyResult(errorMsg)
            }
        }else{
            // Non-OK codes log at error level, while an empty list logs at info level.
            val errorMsg = BillingErrorFormatter.format("Failed to obtain product information.", billingResult)
            Logger.e("GooglePayLogic", "Query product details failed. " + errorMsg)
            ToastUtil.showSafe(
                payLogic.activity,
                R.string.payment_google_sku_fail
            )
            payLogic.notifyResult(errorMsg)
        }
    }
}
