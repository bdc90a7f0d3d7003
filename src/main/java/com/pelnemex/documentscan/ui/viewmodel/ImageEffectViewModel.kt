package com.pelnemex.documentscan.ui.viewmodel

import android.app.Application
import android.graphics.Bitmap
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.pelnemex.common.Thread.ThreadManager

/** One picture and the same picture with an enhance mode (ScannerEngine.MODE_*) applied. */
class ImageEffectViewModel(app: Application) : AndroidViewModel(app) {

    val sourceBitmap = MutableLiveData<Bitmap>()

    val effectBitmap = MutableLiveData<Bitmap>()

    /** Applies [mode] to the source picture on a pool thread; the result arrives in effectBitmap. */
    fun applyEnhanceMode(mode: Int) {
        val source = sourceBitmap.value ?: return
        ThreadManager.getShortPool().execute {
            effectBitmap.postValue(DocumentResultViewModel.enhance(source, mode))
        }
    }
}
