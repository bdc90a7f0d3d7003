/*
 * Binds an email and password to the user through ApiRegistry.bindApi after setting its token. It
 * does nothing while bindState already holds Loading; otherwise it posts Loading first, and the
 * bind call reports into bindLiveData and bindState.
 */
package com.pelnemex.account.viewmodel

import com.pelnemex.manager.ApiRegistry
import com.zhy.http.okhttp.model.State

class BindEmailRunnable(
    private val viewModel: AccountBindViewModel,
    private val token: String,
    private val userId: String,
    private val email: String,
    private val password: String
) : Runnable {
    override fun run() {
        if (viewModel.bindState.value !is State.Loading) {
            viewModel.bindState.postValue(State.loading())
            val bindApi = ApiRegistry.bindApi
            bindApi.token = token
            val params = LinkedHashMap<String, String>()
            params["email"] = email
            params["password"] = password
            bindApi.bind(userId, params, viewModel.bindLiveData, viewModel.bindState)
        }
    }

}
