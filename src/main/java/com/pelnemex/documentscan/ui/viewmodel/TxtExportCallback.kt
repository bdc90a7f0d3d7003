package com.pelnemex.documentscan.ui.viewmodel

import android.content.Context
import app.task.TaskListener
import com.pelnemex.documentscan.bean.LanguageSelectBean
import com.pelnemex.documentscan.bean.MyDocumentBean
import com.pelnemex.documentscan.camera.CropSingleModel
import com.pelnemex.documentscan.task.TaskException
import com.zhy.http.okhttp.model.State

/**
 * Builds a fileType 4 document; the recognized texts go into editUrl as JSON.
 */
class TxtExportCallback(
    private val cropList: List<CropSingleModel>,
    private val context: Context,
    private val languageList: List<LanguageSelectBean>,
    private val viewModel: OcrViewModel
) :
    TaskListener {

    override fun onResult(result: Any) {
        // Blocks the calling thread for 1.5 s before posting.
        Thread.sleep(1500)
        if (result is List<*>) {
            // The cast checks only that this is a List; element types are erased and not verified
            // here.
            val txtList = result as? List<String> ?: throw TaskException("txtList is null")
            val sourcePathList = cropList.map { it.path }
            val document = MyDocumentBean(
                ocrType = 4,
                sourceList = MyDocumentBean.stringListToJson(sourcePathList),
                storageList = MyDocumentBean.stringListToJson(sourcePathList),
                txtPath = "",
                outFilePath = "",
                thumbnailPath = null,
                name = MyDocumentBean.buildDefaultName(context, 4, null),
                updateTime = System.currentTimeMillis(),
                createTime = System.currentTimeMillis(),
                outFileList = MyDocumentBean.stringListToJson(txtList),
                languageList = MyDocumentBean.languageListToJson(languageList),
                cropModelJson = MyDocumentBean.cropModelsToJson(cropList)
            )
            viewModel.documentLiveData.postValue(document)
            viewModel.stateLiveData.postValue(State.success())
        }
    }

    override fun onProgress(progress: Float) {
        viewModel.progressLiveData.postValue(progress)
    }

    override fun onTaskDone(name: String, result: Any) {
        // do nothing
    }

    /**
     * Raised so the pipeline runner reports it as a user cancel.
     */
    override fun onCancel() {
        throw OcrViewModel.UserCancelException()
    }

    override fun onError(message: String) {
        throw TaskException(message)
    }
}
