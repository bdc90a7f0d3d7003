/*
 * Loads the user-center profile through UserCenterApi into LiveData; freeTimeLiveData is declared
 * but not filled here.
 */
package com.pelnemex.documentscan.ui.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.pelnemex.documentscan.api.UserCenterApi
import com.pelnemex.documentscan.bean.FreeTimeInfo
import com.dratalor.commondata.bean.BaseUserInfo
import com.zhy.http.okhttp.model.State

class UserInfoViewModel(app: Application) : AndroidViewModel(app) {

    val userInfoLiveData = MutableLiveData<BaseUserInfo>()

    val stateLiveData = MutableLiveData<State>()

    val freeTimeLiveData = MutableLiveData<FreeTimeInfo>()

    /**
     * Each call builds a new UserCenterApi and hands it the profile and state LiveData to fill.
     */
    fun loadUserInfo() {
        val api = UserCenterApi()
        api.getUserCenterInfo(userInfoLiveData, stateLiveData)
    }



}
