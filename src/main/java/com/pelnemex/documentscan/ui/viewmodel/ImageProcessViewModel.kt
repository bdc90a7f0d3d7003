/*
 * Holds an original bitmap, a preview bitmap and a load state as LiveData, plus a thread pool of
 * its own from ThreadManager for processing work.
 */
package com.pelnemex.documentscan.ui.viewmodel

import android.app.Application
import android.graphics.Bitmap
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.pelnemex.common.Thread.ThreadManager
import com.zhy.http.okhttp.model.State

class ImageProcessViewModel(app: Application) : AndroidViewModel(app) {
    val state = MutableLiveData<State>()
    val processQueue = ThreadManager.getCustomPool(3, 5, 5)
    val originBitmap = MutableLiveData<Bitmap>()
    val previewBitmap = MutableLiveData<Bitmap>()
}
