/*
 * Handles the end of a file upload for TextExportViewModel. A failure or a missing resource id
 * posts an error to stateLiveData. On success it sends the resource id to the editor tasks
 * endpoint, and the call is handed editResult, stateLiveData and the EditResult class.
 */
package com.pelnemex.documentscan.ui.viewmodel

import app.api.LightPdfApi
import app.api.LightPdfApiImpl
import com.pelnemex.common.oss.data.ResultData
import com.pelnemex.common.oss.upload.ProgressHandler
import com.pelnemex.documentscan.api.OcrEditorApiGetEditorDataLambda
import com.pelnemex.documentscan.bean.OcrTaskProgressInfo
import com.zhy.http.okhttp.api.BaseApi
import com.zhy.http.okhttp.model.State
import request.HttpCall
import request.HttpRequest

class EditorUploadHandler(private val viewModel: TextExportViewModel) : ProgressHandler {

    /**
     * Upload progress is ignored, and only the outcome changes state.
     */
    override fun onProgress(code: Int, progress: Long, total: Long) {
        // do nothing
    }

    override fun onSuccess(code: Int, data: ResultData?) {
        // Null data or an empty resourceId posts error code -3, which keeps it apart from the -1
        // used by onFailure.
        if (data == null || data.resourceId.isNullOrEmpty()) {
            viewModel.stateLiveData.postValue(State.error(-3, -3, ""))
            return
        }

        val api: LightPdfApi = LightPdfApiImpl()
        val editResult = viewModel.editResult
        val stateLiveData = viewModel.stateLiveData
        val param = mutableMapOf<String, String>().also {
            // The !! is covered by the null-or-empty check above.
            it["resource_id"] = data.resourceId!!
            it["type"] = "40"
        }
        stateLiveData.postValue(State.loading())
        val url = "${api.getHostUrl()}/tasks/editor"
        val header = api.getHeader()
        val params = api.combineParams(param)
        HttpCall(HttpRequest(null, url, params, header, ArrayList()))
            .execute(BaseApi.b_2(editResult, stateLiveData, OcrTaskProgressInfo.EditResult::class.java, OcrEditorApiGetEditorDataLambda(api)))
    }

    override fun onFailure(code: Int, msg: String?) {
        viewModel.stateLiveData.postValue(State.error(-1, -1, msg ?: ""))
    }
}
