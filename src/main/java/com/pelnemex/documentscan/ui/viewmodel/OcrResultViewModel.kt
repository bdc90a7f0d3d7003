package com.pelnemex.documentscan.ui.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.pelnemex.common.Thread.ThreadManager
import java.io.File

/**
 * An OCR text result: its text (ocrText, read from the text file), whether the page images are
 * shown in full (imageMode 1) or collapsed (0), and a result file to open (result).
 */
class OcrResultViewModel(app: Application) : AndroidViewModel(app) {

    val result = MutableLiveData<String>()

    val imageMode = MutableLiveData(0)

    val ocrText = MutableLiveData<String>()

    /** Reads the text file at [path] on a pool thread; a missing file gives "". */
    fun loadText(path: String) {
        ThreadManager.getShortPool().execute {
            val file = File(path)
            ocrText.postValue(if (file.isFile) file.readText() else "")
        }
    }
}
