/*
 * Listens to an OCR task pipeline and, on its final list result, writes a merged text file and
 * posts a new document followed by success. Progress values are passed straight on. Cancel and
 * error signals are turned into thrown exceptions instead of posted states.
 */
package com.pelnemex.documentscan.ui.viewmodel

import android.content.Context
import app.task.TaskListener
import com.pelnemex.documentscan.bean.LanguageSelectBean
import com.pelnemex.documentscan.bean.MyDocumentBean
import com.pelnemex.documentscan.camera.CropSingleModel
import com.pelnemex.documentscan.task.TaskException
import com.pelnemex.documentscan.utils.createScanFile
import com.zhy.http.okhttp.model.State
import java.io.File

/**
 * Builds a handwriting document (ocrType 4): the recognized text files go into outFileList as
 * JSON, and their texts, joined, into the one text file (txtPath) that the handwriting preview edits.
 */
class TxtExportCallback(
    private val cropList: List<CropSingleModel>,
    private val context: Context,
    private val languageList: List<LanguageSelectBean>,
    private val viewModel: OcrViewModel
) :
    TaskListener {

    override fun onResult(result: Any) {
        // Blocks the calling thread for 1.5 s before any result is handled.
        Thread.sleep(1500)
        // Any result that is not a List is dropped, and nothing is posted.
        if (result is List<*>) {
            val txtList = result as? List<String> ?: throw TaskException("txtList is null")
            val sourcePathList = cropList.map { it.path }
            // The preview edits one text: every page's text in page order, in a file of its own.
            val txtFile = createScanFile(".txt") ?: throw TaskException("create txt file error")
            // Each file is read whole and the texts are joined with no separator, so "one " and
            // "two" give "one two". An unreadable file throws out of onResult.
            txtFile.writeText(txtList.joinToString("") { File(it).readText() })
            // sourceList and storageList both get the crop paths. outFilePath stays empty because
            // the text lives at txtPath.
            val document = MyDocumentBean(
                ocrType = 4,
                sourceList = MyDocumentBean.stringListToJson(sourcePathList),
                storageList = MyDocumentBean.stringListToJson(sourcePathList),
                txtPath = txtFile.absolutePath,
                outFilePath = "",
                thumbnailPath = null,
                name = MyDocumentBean.buildDefaultName(context, 4, null),
                updateTime = System.currentTimeMillis(),
                createTime = System.currentTimeMillis(),
                outFileList = MyDocumentBean.stringListToJson(txtList),
                languageList = MyDocumentBean.languageListToJson(languageList),
                cropModelJson = MyDocumentBean.cropModelsToJson(cropList)
            )
            // The document is posted before success, so it is already in place when the state
            // changes.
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

    override fun onCancel() {
        throw OcrViewModel.UserCancelException()
    }

    override fun onError(message: String) {
        throw TaskException(message)
    }
}
