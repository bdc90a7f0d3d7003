/*
 * Holds the camera screen's state as LiveData fields plus two plain fields, and maps mode, page
 * and tool to integer codes. Init only posts mode 1 and page 0. Their values stay null until the
 * main thread delivers them, and the getters fall back to defaults until then.
 */
package com.pelnemex.documentscan.camera

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.pelnemex.documentscan.main.ToolType

import com.zhy.http.okhttp.model.State
import app.livedata.SingleLiveEvent

import kotlin.Pair

class CameraViewModel(app: Application) : AndroidViewModel(app) {
    @JvmField
    val mode = MutableLiveData<Int>()
    @JvmField
    val pageIndex = MutableLiveData<Int>()
    @JvmField
    val cropModels = MutableLiveData<List<CropSingleModel>>()
    @JvmField
    val requestState = MutableLiveData<State>()
    @JvmField
    val loading = MutableLiveData<Boolean>()
    @JvmField
    val scannerTypeEvent = SingleLiveEvent<Pair<ComposeCameraUI.IDScannerType, ComposeCameraUI.IdCardTopsItem>>()
    @JvmField
    var index: Int
    /** Set when the camera's page list was changed elsewhere (a crop screen gave up its pages). */
    @JvmField
    val dataChanged = MutableLiveData<Boolean>()
    /** The tool the camera shoots for. */
    @JvmField
    var toolType = ToolType.SMART_SCAN

    init {
        mode.postValue(1)
        index = 0
        pageIndex.postValue(0)
    }

    fun getMode(): Int {
        // A null mode that has not been delivered yet falls to the else branch and gives 2, like
        // any value other than 1 or 3.
        return when (mode.value) {
            1 -> 0
            3 -> 1
            else -> 2
        }
    }

    fun getFunctionType(): Int = toolType.ordinal

    fun getPageIndex(): Int {
        return pageIndex.value ?: 0
    }
}
