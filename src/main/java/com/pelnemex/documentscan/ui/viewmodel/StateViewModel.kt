package com.pelnemex.documentscan.ui.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.zhy.http.okhttp.model.State

/**
 * 通用state viewmodel
 * state包含以下状态，详见[com.zhy.http.okhttp.model.State]
 * ****
 * loading
 * success
 * error
 * **** *
 */
class StateViewModel(app: Application): AndroidViewModel(app) {

    /**
     * This class only holds values and posts nothing itself, so callers set both LiveData.
     */
    val stateLiveData = MutableLiveData<State>()

    val flagLiveData = MutableLiveData<Boolean>()
}
