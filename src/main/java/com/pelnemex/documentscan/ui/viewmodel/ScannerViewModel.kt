/*
 * Holds camera settings and captured crop pairs as LiveData for a scan screen, with one ScannerSDK
 * per view model.
 */
package com.pelnemex.documentscan.ui.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.pelrofen.scanner.ScannerSDK

class ScannerViewModel(app: Application): AndroidViewModel(app) {

    val iso = MutableLiveData<Int>()

    val shutterSpeed = MutableLiveData<Int>()

    val whiteBalance = MutableLiveData<Int>()

    val matchLens = MutableLiveData<Pair<Int?,Boolean?>>()

    val cropList = MutableLiveData<ArrayList<Pair<String, String>>>()

    val scanner = ScannerSDK()
    val countLiveData = MutableLiveData<Int>()


    /**
     * The starting values are posted, so they reach observers only once the main thread runs the
     * posts.
     */
    init {
        iso.postValue(1)
        shutterSpeed.postValue(2)
        cropList.postValue(ArrayList())
    }





}
