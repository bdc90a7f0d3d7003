/*
 * Sends each resource id in the incoming list to the ocrpp endpoint with fixed type, box and
 * ocr_type values and the constructor's language. It then polls the returned task id inline
 * through CheckProgressTask with the arguments 2 and false. The items run one after another, so
 * the OcrTaskProgressInfo results keep the input order.
 */
package app.task

import android.util.Log
import com.pelnemex.documentscan.api.OcrConvertApi
import com.pelnemex.documentscan.bean.OcrTaskInfo
import com.pelnemex.documentscan.bean.OcrTaskProgressInfo
import com.pelnemex.documentscan.task.TaskCancelException
import com.zhy.http.okhttp.api.BaseApi

class HandTxtOcrListTask(private val language: String):OcrTask<Any?, Any?>() {
    override val taskName: String
        get() = "HandTxtOcrListTask"
    override val weight: Float
        get() = 6.0f

    override fun execute(data: Any?): Any? {
        data as List<String>
        Log.d("HandTxtOcrListTask", "executeTask resIds:$data")
        val resultData = ArrayList<OcrTaskProgressInfo>()
        listener?.onProgress(0f)
        // Cancellation is checked before each item starts, and HandTxtProgressListener checks it
        // again on every progress report inside an item.
        data.forEachIndexed { index, element ->
            if (cancelled) {
                throw TaskCancelException("task cancel")
            }
            val api = OcrConvertApi()
            val params = mapOf(
                "resource_id" to element,
                "type" to "21",
                "language" to language,
                "box" to "0",
                "ocr_type" to "1"
            )
            val url = api.getHostUrl() + "/tasks/ocrpp"
            val header = api.getHeader()
            val request = pc.f(null, url, api.combineParams(params), header, ArrayList())
            val response = pc.h_2(request).b()
            val res = BaseApi.a(response, OcrTaskInfo::class.java) { r, body -> api.handleResponse(r, body) }
            res.task_id!!.let {
                val task = CheckProgressTask(2, false)
                // Maps the poller's 0 to 100 into this item's slice of 95 points, so the final
                // report of 100 covers the rest.
                task.listener = HandTxtProgressListener(this, index, data)
                val execute = task.execute(it) as OcrTaskProgressInfo
                resultData.add(execute)
            }

        }
        listener?.onProgress(100f)
        return resultData
    }
}
