/*
 * Holds one Boolean LiveData, upImagesProcessMode, for observers to read and set.
 */
package com.pelnemex.documentscan.ui.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

class PlaceholderViewModel(app: Application) : AndroidViewModel(app) {

    val upImagesProcessMode = MutableLiveData<Boolean>()
}
