package com.pelnemex.documentscan.ui.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.pelrofen.scanner.ScannerEngine
import com.zhy.http.okhttp.model.State

/**
 * State of the document camera (ui.activity.camera.CameraActivity): the pictures collected in
 * batch mode and the scanner used to trim ID-card photos.
 */
class CameraViewModel(app: Application) : AndroidViewModel(app) {

    /** 2: a picture was added to the batch; 3: ID-card mode. */
    val event = MutableLiveData<Int>()
    val progress = MutableLiveData<Int>()
    val loadState = MutableLiveData<State>()

    /** 10 when the camera feeds handwriting OCR. */
    var state = 0

    /** Batch mode: pictures are collected and cropped together; switching it on starts an empty batch. */
    var selectMode = false
        set(value) {
            if (value && !field) {
                picturePaths = ArrayList()
                cropLabelsList = ArrayList()
                selectedDocCount = 0
            }
            field = value
        }

    var picturePaths = ArrayList<String>()
        private set
    var cropLabelsList = ArrayList<String>()
        private set

    val pathsCount: Int
        get() = picturePaths.size

    /** Pictures collected since the batch began; the first one shows a tip. */
    var selectedDocCount = 0

    val context: Context
        get() = getApplication()

    var scanner: Scanner? = Scanner()

    fun addPath(path: String) {
        picturePaths.add(path)
        cropLabelsList.add(path)
        selectedDocCount++
    }

    /** The scanner engine's image calls under the names the camera uses. */
    class Scanner {
        fun decodeImage(path: String): Int {
            val id = ScannerEngine.decodeImageS(path, 4096)
            return if (id <= 0 && id > -5) 0 else id
        }

        fun rotateImage(imageId: Int, angle: Int) = ScannerEngine.rotateAndScaleImageS(imageId, angle, 1F)

        /** The page corners (x0, y0 .. x3, y3), or null when none was found. */
        fun detectBorder(threadContext: Int, imageId: Int): IntArray? {
            val quads = IntArray(8)
            return if (ScannerEngine.detectImageS(threadContext, imageId, quads, 0) >= 0) quads else null
        }

        fun trimImage(threadContext: Int, imageId: Int, bound: IntArray, mode: Int) =
            ScannerEngine.trimImageS(threadContext, imageId, bound, mode, 0)

        fun encodeImageS(imageId: Int, path: String, quality: Int, png: Boolean) =
            ScannerEngine.encodeImageS(imageId, path, quality, png)

        fun releaseImageS(imageId: Int) = ScannerEngine.releaseImageS(imageId)
    }
}
