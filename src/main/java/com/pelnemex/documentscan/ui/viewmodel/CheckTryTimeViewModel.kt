package com.pelnemex.documentscan.ui.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.pelnemex.common.Thread.ThreadManager
import com.pelnemex.common.logger.Logger
import com.pelnemex.documentscan.api.UserCenterApi
import com.pelnemex.documentscan.bean.FreeTimeInfo
import com.pelnemex.documentscan.bean.UserCenterInfo
import com.zhy.http.okhttp.model.State

/**
 * The trial/VIP gate before OCR: fetches the user-centre info (is_activated, durations); the screen
 * compares durations with its locally counted trial uses and goes on, offers the trial or opens the
 * VIP page.
 */
class CheckTryTimeViewModel(app: Application) : AndroidViewModel(app) {

    val userInfo = MutableLiveData<UserCenterInfo>()

    val state = MutableLiveData<State>()

    /** A trial use the server has counted. */
    val freeTime = MutableLiveData<FreeTimeInfo>()

    /** True while a check runs. */
    val loading: LiveData<Boolean> = state.map { it is State.Loading }

    /** True when the account is activated, so OCR may go on without the trial. */
    val verified: LiveData<Boolean> = userInfo.map { it.is_activated == 1 }

    /** The message of a failed check. */
    val errorMessage: LiveData<String?> = state.map { (it as? State.Error)?.errorMessage }

    @Volatile
    private var checking = false

    /** One check at a time; the answer arrives in userInfo, failures in state. */
    fun checkTryTime() {
        if (checking) return
        checking = true
        state.postValue(State.loading())
        ThreadManager.getShortPool().execute {
            try {
                val info = UserCenterApi().getUserCenterInfo()
                state.postValue(State.success())
                userInfo.postValue(info)
            } catch (e: Exception) {
                state.postValue(State.error(-1, -1, e.message))
            } finally {
                checking = false
            }
        }
    }

    /** Tells the user centre a trial OCR was used; its answer arrives in freeTime. */
    fun consumeFreeTime() {
        ThreadManager.getShortPool().execute {
            try {
                freeTime.postValue(UserCenterApi().costFreeTime())
            } catch (e: Exception) {
                Logger.e(e)
            }
        }
    }

    fun resetCheck() {
        checking = false
    }
}
