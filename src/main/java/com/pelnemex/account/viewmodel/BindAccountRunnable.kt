/*
 * Binds an account for a user, or, on the other path, finishes a login that binds a phone to an
 * oauth identity. Both paths return early while bindState already holds Loading. Otherwise they
 * post Loading and report through bindLiveData and bindState, so observers of those see either
 * kind the same way.
 */
package com.pelnemex.account.viewmodel

import com.pelnemex.manager.ApiRegistry
import com.zhy.http.okhttp.model.State

// For kind 0 payload holds the request params; otherwise token and userId carry
// the oauth id and the telephone, and payload holds the captcha.
class BindAccountRunnable(
    private val viewModel: AccountBindViewModel,
    private val token: String,
    private val userId: String,
    private val payload: Any,
    private val kind: Int
    ) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                // Only the Map type is checked at run time, and a non-Map payload throws
                // ClassCastException before the Loading check.
                val params = payload as Map<String, String>
                if (viewModel.bindState.value !is State.Loading) {
                    viewModel.bindState.postValue(State.loading())
                    val bindApi = ApiRegistry.bindApi
                    bindApi.token = token
                    bindApi.bind(userId, params, viewModel.bindLiveData, viewModel.bindState)
                }
            }
            else -> {
                val captcha = payload as String
                if (viewModel.bindState.value !is State.Loading) {
                    viewModel.bindState.postValue(State.loading())
                    // No token is set on this path; the oauth id travels in the params instead.
                    val loginApi = ApiRegistry.loginApi
                    val params = LinkedHashMap<String, String>()
                    params["oauth_id"] = token
                    params["telephone"] = userId
                    params["country_code"] = "CN"
                    params["captcha"] = captcha
                    loginApi.loginByBinding(params, viewModel.bindLiveData, viewModel.bindState)
                }
            }
        }
    }

}
