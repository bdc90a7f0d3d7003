/*
 * Holds corner-detection state: a posted Point2, a volatile list readable across threads, and an
 * insertion-ordered cache.
 */
package com.pelnemex.documentscan.ui.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

class DetectionViewModel(app: Application):AndroidViewModel(app) {

    val pointLiveData=MutableLiveData<CropEffectViewModel.Point2>()

    @Volatile
    var cornerList= emptyList<Any>()

    internal val cache=LinkedHashMap<Any,Any>()
}
