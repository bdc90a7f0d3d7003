/*
 * Removes a third-party binding, identified by bindId, through the shared bindApi. It reports
 * progress in unbindingState and success in unbindSuccessLiveData.
 */
package com.pelnemex.account.viewmodel

import com.pelnemex.manager.ApiRegistry
import com.zhy.http.okhttp.model.State

class ThirdUnbindTask(
    val instance: AccountSafetyViewModel, val token: String,
    val userId: String, val bindId: Int
) :
    Runnable {

    override fun run() {
        //解绑第三方
        if (instance.unbindingState.value !is State.Loading) {
            instance.unbindingState.postValue(State.loading())
            with(ApiRegistry.bindApi) {
                // The label is needed because this inside with is bindApi.
                this.token = this@ThirdUnbindTask.token
                thirdUnbind(userId, bindId, instance.unbindSuccessLiveData, instance.unbindingState)
            }
        }
    }
}
