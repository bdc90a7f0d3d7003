/*
 * Binds a phone number, with a captcha and the fixed country code CN, to the user through
 * ApiRegistry.bindApi after setting its token. It does nothing while bindState holds Loading;
 * otherwise it posts Loading and lets bind report into bindLiveData and bindState.
 */
package com.pelnemex.account.viewmodel

import com.pelnemex.manager.ApiRegistry
import com.zhy.http.okhttp.model.State

class BindPhoneRunnable(
    private val viewModel: AccountBindViewModel,
    private val token: String,
    private val userId: String,
    private val telephone: String,
    private val captcha: String
) : Runnable {
    override fun run() {
        if (viewModel.bindState.value !is State.Loading) {
            viewModel.bindState.postValue(State.loading())
            val bindApi = ApiRegistry.bindApi
            bindApi.token = token
            val params = LinkedHashMap<String, String>()
            params["telephone"] = telephone
            params["country_code"] = "CN"
            params["captcha"] = captcha
            bindApi.bind(userId, params, viewModel.bindLiveData, viewModel.bindState)
        }
    }

}
