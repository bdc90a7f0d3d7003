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

    /**
     * Redeems an activation code for the signed-in user: the answer goes to flagLiveData, the
     * request state to stateLiveData (an Error carries the server's status, e.g. 13024 invalid).
     */
    fun checkBindCard(code: String) {
        val api = com.pelnemex.vip.api.VipApi()
        api.bearerToken = com.dratalor.commondata.LoginDataManager.currentData?.api_token
        api.httpPostLiveData("/v2/vips/activation", flagLiveData, stateLiveData, mapOf("code" to code))
    }
}
