/*
 * Holds the Application and a LiveData list of BitmapHolder items that a file list screen can
 * observe.
 */
package com.pelnemex.documentscan.ui.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import bitmap.BitmapHolder

class FileListViewModel(app: Application) : AndroidViewModel(app) {

    val app = app

    init {
        MutableLiveData<Any>()
        MutableLiveData<Any>()
    }

    val fileItems = MutableLiveData<List<BitmapHolder>>()

    init {
        LinkedHashMap<Any, Any>()
        LinkedHashMap<Any, Any>()
    }
}
