/*
 * Listens to an OCR-to-Word task pipeline and turns its final result into a Word document record
 * (ocrType 2), posted together with success. The edit thumbnail list comes from the result itself
 * or, when skipThumbnail is set, from the DownImagesAndCombineTask step seen earlier in
 * onTaskDone. nextEditUrls carries that list between the two methods, so in skip mode that step
 * must finish before onResult runs.
 */
package com.pelnemex.documentscan.ui.viewmodel

import android.content.Context
import app.task.DownImagesAndCombineTask
import app.task.TaskListener
import com.pelnemex.documentscan.bean.LanguageSelectBean
import com.pelnemex.documentscan.bean.MyDocumentBean
import com.pelnemex.documentscan.camera.CropSingleModel
import com.pelnemex.documentscan.task.TaskException
import com.zhy.http.okhttp.model.State
import kotlin.jvm.internal.Ref

class WordExportCallback(
    private val cropList: List<CropSingleModel>,
    private val skipThumbnail: Boolean,
    private val nextEditUrls: Ref.ObjectRef<List<String>>,
    private val context: Context,
    private val languageList: List<LanguageSelectBean>,
    private val viewModel: OcrViewModel
) : TaskListener {

    override fun onResult(result: Any) {
        // Blocks the calling thread for 1.5 s, and a result that is not a List is then dropped.
        Thread.sleep(1500)
        if (result is List<*>) {
            val sourcePathList = cropList.map { it.path }
            // Index 0 is the Word file path. For example, ["doc.docx", "t.jpg"] without
            // skipThumbnail gives outFilePath doc.docx and thumbFileList ["t.jpg"].
            val wordPath = result.getOrNull(0) as? String ?: throw TaskException("wordPath is null")
            if (!skipThumbnail) {
                val thumbnailPath = result.getOrNull(1) as? String ?: throw TaskException("thumbnailList is null")
                nextEditUrls.element = listOf(thumbnailPath)
            }
            val editUrls = nextEditUrls.element
            // Null or empty thumbnails fail the whole result, so no document is posted.
            if (editUrls.isNullOrEmpty()) {
                throw TaskException("nextEditUrl is null")
            }
            val document = MyDocumentBean(
                ocrType = 2,
                sourceList = MyDocumentBean.stringListToJson(sourcePathList),
                storageList = MyDocumentBean.stringListToJson(sourcePathList),
                txtPath = "",
                outFilePath = wordPath,
                thumbnailPath = null,
                name = MyDocumentBean.buildDefaultName(context, 2, null),
                updateTime = System.currentTimeMillis(),
                createTime = System.currentTimeMillis(),
                thumbFileList = MyDocumentBean.stringListToJson(editUrls),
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
        // A step is matched by both its name and its result type, and any other step is ignored.
        if (name == "DownImagesAndCombineTask" && result is DownImagesAndCombineTask.ExcelImagesTaskResult) {
            nextEditUrls.element = result.thumbnailList
        }
    }

    override fun onCancel() {
        // Cancel and error are thrown rather than posted.
        throw OcrViewModel.UserCancelException()
    }

    override fun onError(message: String) {
        throw TaskException(message)
    }
}
