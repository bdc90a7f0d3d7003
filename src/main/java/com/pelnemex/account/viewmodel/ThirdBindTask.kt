/*
 * Binds a third-party provider account to the user through the shared bindApi. Progress is
 * reported in securityState and details in safetyDetailLiveData.
 */
package com.pelnemex.account.viewmodel

import com.pelnemex.manager.ApiRegistry
import com.zhy.http.okhttp.model.State

class ThirdBindTask(
    val instance: AccountSafetyViewModel, val token: String,
    val userId: String, val provider: String, val bindMap: Map<String, String>
) :
    Runnable {

    override fun run() {
        //绑定第三方
        if (instance.securityState.value !is State.Loading) {
            instance.securityState.postValue(State.loading())
            with(ApiRegistry.bindApi) {
                // Inside with, plain this is bindApi, so the label picks this task's token.
                this.token = this@ThirdBindTask.token
                thirdBind(
                    userId, provider, bindMap,
                    instance.safetyDetailLiveData,
                    instance.securityState
                )
            }
        }
    }
}
