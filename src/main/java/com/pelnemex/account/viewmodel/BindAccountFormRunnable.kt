/*
 * Sends a rebind request that replaces the user's bound contact: kind 0 sends a phone number with
 * a captcha, and any other kind sends an email with a password. Either way it returns without a
 * request while rebindState already holds Loading. Otherwise it posts Loading, sets the token on
 * ApiRegistry.bindApi and passes rebindLiveData and rebindState to rebind, so the reply reaches
 * the view model through them.
 */
package com.pelnemex.account.viewmodel

import com.pelnemex.manager.ApiRegistry
import com.zhy.http.okhttp.model.State

class BindAccountFormRunnable(
    private val viewModel: AccountBindViewModel,
    private val token: String,
    private val userId: String,
    private val contact: String,
    private val secret: String,
    private val kind: Int
    ) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                if (viewModel.rebindState.value !is State.Loading) {
                    viewModel.rebindState.postValue(State.loading())
                    val bindApi = ApiRegistry.bindApi
                    bindApi.token = token
                    val params = LinkedHashMap<String, String>()
                    params["telephone"] = contact
                    // Every phone request from this class carries the same fixed country code.
                    params["country_code"] = "CN"
                    params["captcha"] = secret
                    bindApi.rebind(userId, params, viewModel.rebindLiveData, viewModel.rebindState)
                }
            }
            else -> {
                if (viewModel.rebindState.value !is State.Loading) {
                    viewModel.rebindState.postValue(State.loading())
                    val bindApi = ApiRegistry.bindApi
                    bindApi.token = token
                    val params = LinkedHashMap<String, String>()
                    params["email"] = contact
                    params["password"] = secret
                    bindApi.rebind(userId, params, viewModel.rebindLiveData, viewModel.rebindState)
                }
            }
        }
    }

}
