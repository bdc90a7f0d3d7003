package com.pelnemex.documentscan.ui.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

/**
 * The handwriting preview's state: which tab shows (mode 1 text, 2 picture), whether Done shows,
 * and the result of saving the text (previewState).
 */
class PreviewViewModel(app: Application) : AndroidViewModel(app) {

    val mode = MutableLiveData<Int>()

    val doneVisible = MutableLiveData<Boolean>()

    val previewState = MutableLiveData<PreviewState>()

    fun setMode(value: Int) {
        mode.value = value
    }

    /** A text result: state 0 done (text is the saved text file), 1 not done. */
    class PreviewState(val state: Int, val text: String?)
}
