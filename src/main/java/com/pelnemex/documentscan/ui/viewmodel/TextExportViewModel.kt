/*
 * Holds a text export screen's state as LiveData and does its blocking file work. That work covers
 * overwriting an existing text file, rendering text into a JPEG page, and checking that a stored
 * docx exists. The file methods are marked for worker threads and report through postValue, which
 * works from any thread.
 */
package com.pelnemex.documentscan.ui.viewmodel

import com.pelnemex.documentscan.R
import android.content.Context
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.StaticLayout
import android.text.TextPaint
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
    val cache = mutableMapOf<String, String>()
    val stateLiveData = MutableLiveData<State>()
    val completed = MutableLiveData<Boolean>()

    init {
        // The value is posted, so mode reads null until the main thread applies 0.
        mode.postValue(0)
    }

    @WorkerThread
    fun writeTextFile(txtPath: String, text: String) {
        val txtFile = File(txtPath)
        // A missing file stays missing: nothing is created and nothing is reported.
        if (!txtFile.exists()) {
            return
        }
        // Opening the stream truncates the file, so the old contents are replaced by the text as
        // UTF-8 bytes.
        FileOutputStream(txtFile).use { fos ->
            fos.write(text.toByteArray())
        }
    }


    /**
     * Draws the text as a page image, black on white, 1080 px wide with 48 px margins and lines
     * wrapped to the width, and writes it to [path] as JPEG.
     */
    @WorkerThread
    fun writeTextToBitmap(text: String, path: String) {
        val paint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLACK; textSize = 40f }
        val layout = StaticLayout.Builder.obtain(text, 0, text.length, paint, 1080 - 96).build()
        // The height fits the wrapped text plus both margins, so a 1000 px layout gives a 1096 px
        // bitmap. RGB_565 has no alpha, which JPEG does not keep anyway.
        val bitmap = Bitmap.createBitmap(1080, layout.height + 96, Bitmap.Config.RGB_565)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        canvas.translate(48f, 48f)
        layout.draw(canvas)
        FileOutputStream(path).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        bitmap.recycle()
    }

    /** Makes sure the stored docx at [path] is there; completed tells the screen to open it. */
    @WorkerThread
    fun loadWordFile(path: String, context: Context) {
        // A missing path and a directory both count as failure.
        if (File(path).isFile) completed.postValue(true)
        else stateLiveData.postValue(State.error(-1, -1, context.getString(R.string.network_error)))
    }

    class ExportResult(
        val code: Int,
        val wordResult: OcrTaskProgressInfo.WordEditorExportResult?,
        val path: String?
    )
}
