package task

import android.content.Context
import com.pelnemex.documentscan.bean.LanguageSelectBean
import com.pelnemex.documentscan.camera.CropSingleModel
import com.pelnemex.documentscan.ui.viewmodel.OcrViewModel
import com.zhy.http.okhttp.model.State

/**
 * The handwriting route of the OCR screen: the (already cropped) pages go through the text OCR
 * pipeline; the text document lands in the view model's documentLiveData. languages is a
 * comma-separated list of language codes. downloadPath is the folder the caller reserved for
 * results; the .txt pages are written by the pipeline itself.
 */
class OcrUploadTask(
    private val viewModel: OcrViewModel,
    private val paths: List<String>,
    private val downloadPath: String,
    private val context: Context,
    private val languages: String
) : Runnable {
    override fun run() {
        viewModel.stateLiveData.postValue(State.loading())
        viewModel.progressLiveData.postValue(0f)
        val languageList = languages.split(",").filter { it.isNotBlank() }.map { LanguageSelectBean(it, it, it) }
        viewModel.runOcrToTxt(languageList, paths.map { CropSingleModel(it) }, context, false)
    }
}
