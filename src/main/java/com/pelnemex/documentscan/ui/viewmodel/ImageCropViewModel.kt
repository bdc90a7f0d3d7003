package com.pelnemex.documentscan.ui.viewmodel

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.pelnemex.common.bitmap.BitmapUtil
import com.pelnemex.documentscan.utils.ScanCropUtils
import java.io.File

/**
 * Pages of the crop review screen (ImageCropEffectActivity): the shown pictures, which of them
 * are auto-cropped, rotations and the final list handed to the next screen.
 */
class ImageCropViewModel(app: Application) : AndroidViewModel(app) {

    /** 1: show the current page; 2: a page is being edited. */
    val pageState = MutableLiveData<Int>()
    /** Auto-crop flag by page index. */
    val autoCropStates = MutableLiveData<Map<Int, Boolean>>()
    /** A changed page: index to its new picture. */
    val cropResult = MutableLiveData<Pair<Int, String>>()
    /** The pictures to hand on when the user goes next. */
    val saveResult = MutableLiveData<List<String>>()
    /** The whole page list after loading or cropping all pages. */
    val imageData = MutableLiveData<List<String>>()
    val loadingState = MutableLiveData<Boolean>()

    var edited = false
    /** The next camera result is appended (continue shot) rather than replacing the page. */
    var appendShot = false

    fun loadImages(files: List<String>) {
        autoCropStates.postValue(emptyMap())
        imageData.postValue(ArrayList(files))
    }

    /** Writes page [index] turned by [degrees] to a new file and posts it. */
    fun rotate(index: Int, path: String, degrees: Int) {
        loadingState.postValue(true)
        try {
            val bitmap = BitmapFactory.decodeFile(path) ?: return
            val rotated = BitmapUtil.rotateBitmap(bitmap, degrees, true)
            cropResult.postValue(index to save(rotated))
            edited = true
        } finally {
            loadingState.postValue(false)
        }
    }

    /**
     * Turns auto-crop on for every page (each source is trimmed to its detected page) or, when all
     * are on already, back off (the sources are shown again).
     */
    fun autoCropAll(sources: List<String>) {
        loadingState.postValue(true)
        val states = autoCropStates.value ?: emptyMap()
        val crop = sources.indices.any { states[it] != true }
        val files = sources.map { if (crop) ScanCropUtils.cropImageToFile(it, 0, null, -1) ?: it else it }
        autoCropStates.postValue(sources.indices.associateWith { crop })
        imageData.postValue(files)
        edited = true
        loadingState.postValue(false)
    }

    fun save(files: List<String>) {
        saveResult.postValue(ArrayList(files))
    }

    private fun save(bitmap: Bitmap): String {
        val dir = File(getApplication<Application>().filesDir, "crop")
        dir.mkdirs()
        val file = File(dir, "page_${System.nanoTime()}.jpg")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        return file.absolutePath
    }
}
