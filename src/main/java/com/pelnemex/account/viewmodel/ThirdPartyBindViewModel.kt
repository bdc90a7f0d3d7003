/*
 * A ViewModel that exposes success and state LiveData and hands a LoginTask holding itself to the
 * short thread pool.
 */
package com.pelnemex.account.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pelnemex.common.Thread.ThreadManager
import com.zhy.http.okhttp.model.State
import app.login.LoginTask

class ThirdPartyBindViewModel : ViewModel() {

    val successLiveData = MutableLiveData<Boolean>()
    val stateLiveData = MutableLiveData<State>()

    /**
     * Returns at once. The data argument may be null and is passed on as is.
     */
    fun runInBackground(token: String, userId: String, data: String?) {
        ThreadManager.getShortPool().execute(LoginTask(token, this, userId, data))
    }
}
