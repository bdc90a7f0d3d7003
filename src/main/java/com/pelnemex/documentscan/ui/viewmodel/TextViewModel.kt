/*
 * Holds a message, a file path, a load state and a file type as LiveData. fileType becomes 1 once
 * the main thread applies the post.
 */
package com.pelnemex.documentscan.ui.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.zhy.http.okhttp.model.State

class TextViewModel(app: Application) : AndroidViewModel(app) {

    val message: MutableLiveData<String> = MutableLiveData()
    val filePath : MutableLiveData<String> = MutableLiveData()
    val state = MutableLiveData<State>()

    val fileType: MutableLiveData<Int> = MutableLiveData()

    init {
        fileType.postValue(1)
    }
}
