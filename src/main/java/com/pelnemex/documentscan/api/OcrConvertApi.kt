/*
 * Talks to the OCR task endpoints under the host URL. One method starts a conversion task for an
 * uploaded resource, with type 20 and an optional list of follow-up actions. The other reads a
 * task's progress by appending the task id to a caller-given path. Both use the base class's
 * headers and combined parameters. Both pass the raw response, the class to parse into and
 * handleResponse as the body handler to BaseApi.Companion.a.
 */
package com.pelnemex.documentscan.api

import android.util.Log
import app.api.LightPdfApi
import com.pelnemex.documentscan.bean.OcrTaskInfo
import com.pelnemex.documentscan.bean.OcrTaskProgressInfo
import com.zhy.http.okhttp.api.BaseApi
import mc.a_2
import okhttp3.Response
import pc.f
import pc.h_2

class OcrConvertApi:LightPdfApi() {

    /**
     * 检查任务进度
     */
    fun checkTaskProgress(taskId: String, api: String): OcrTaskProgressInfo {
        // The task id becomes the last path segment, so api "/tasks/ocr" and id "abc" give
        // "/tasks/ocr/abc".
        val checkPath = api + "/" + taskId
        val url = getHostUrl().plus(checkPath)
        val request = a_2()
        request.a = url
        request.b = getHeader()
        // Null means no progress-specific parameters are added.
        request.c = combineParams(null)
        val httpResponse = request.b().b()
        return BaseApi.Companion.a(httpResponse, OcrTaskProgressInfo::class.java){ response: Response?, body: String? ->
            this.handleResponse(response,body)
        }
    }
    /**
     *  发起OCR转换任务，可设置后续操作
     */
    fun ocrPictureToFile(
        resourceId: String,
        format: String,
        fileLanguage: String,
        next_preview: Boolean,
        next_edit: Boolean,
        next_ctxt: Boolean,
    ): OcrTaskInfo {
        val param = mutableMapOf<String, String>()
        param["resource_id"] = resourceId
        param["format"] = format
        param["type"] = "20"
        param["file_language"] = fileLanguage

        // Actions join in a fixed order, so picking preview and ctxt sends "preview,ctxt" whatever
        // the caller's intent order.
        ArrayList<String>().let {
            if (next_preview) {
                it.add("preview")
            }
            if (next_edit) {
                it.add("edit")
            }
            if (next_ctxt) {
                it.add("ctxt")
            }
            // With no action picked, the "next" key is left out instead of being sent empty.
            if (it.isNotEmpty()) {
                val nextParams =  it.joinToString(",")
                Log.d("ocrPictureToFile", "nextParams:$nextParams")
                param["next"] = nextParams
            }
        }

        val url = getHostUrl().plus("/tasks/ocr")
        val headers = getHeader()
        val params = combineParams(param)
        val request = f(null, url, params, headers, ArrayList())
        val httpResponse = h_2(request).b()
        return BaseApi.Companion.a(httpResponse, OcrTaskInfo::class.java){ response: Response?, body: String? ->
            this.handleResponse(response,body)
        }
    }


}
