package com.pelnemex.documentscan.ui.viewmodel

import android.app.Application
import androidx.annotation.WorkerThread
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.pelnemex.documentscan.bean.OcrTaskProgressInfo
import com.zhy.http.okhttp.model.State
import java.io.File
import java.io.FileOutputStream

class TextExportViewModel(app: Application) : AndroidViewModel(app) {
    var hasPendingExport = false
    val busy = MutableLiveData<Boolean>()
    val mode = MutableLiveData<Int>()
    val editResult = MutableLiveData<OcrTaskProgressInfo.EditResult>()
    val saved = MutableLiveData<Boolean>()
    val exportResults = MutableLiveData<ExportResult>()
    private val cache = mutableMapOf<String, Any>()
    val stateLiveData = MutableLiveData<State>()
    val completed = MutableLiveData<Boolean>()

    /**
     * Posted, so mode reads null until the main thread applies 0.
     */
    init {
        mode.postValue(0)
    }

    /**
     * Only overwrites a file that already exists; a missing path is skipped silently. Text is
     * written as UTF-8 and replaces all content.
     */
    @WorkerThread
    fun writeTextFile(txtPath: String, text: String) {
        val txtFile = File(txtPath)
        if (!txtFile.exists()) {
            return
        }
        val fos = FileOutputStream(txtFile)
        fos.write(text.toByteArray())
        fos.close()
    }


    class ExportResult(
        val code: Int,
        val wordResult: OcrTaskProgressInfo.WordEditorExportResult?,
        val path: String?
    )
}
