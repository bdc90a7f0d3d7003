package lib.common.account.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pelnemex.account.bean.ThirdLoginItem
import com.pelnemex.common.StringUtil
import lib.account.base.state.RequestState
import lib.account.core.api.OldAccountApi

typealias AccountViewModel = lib.base.account.viewmodel.AccountViewModel
typealias SharedLoginViewModel = module.user.account.viewmodel.LoginViewModel

/** The old email login page: sign-in state (Loading, Success with the user JSON, or the error), agreement, third-party row. */
class LoginViewModel : ViewModel() {
    val loginState = MutableLiveData<RequestState>()
    val agreementState = MutableLiveData<Boolean>()
    val thirdLoginItems = MutableLiveData<List<ThirdLoginItem>>()

    /** The user JSON of the last successful sign-in. */
    var userData: String? = null
        private set

    fun login(account: String, password: String) {
        loginState.postValue(RequestState.Loading)
        val params = linkedMapOf(if (StringUtil.isPhone(account)) "telephone" to account else "email" to account, "password" to password)
        OldAccountApi.post("/api/login", params) { http, status, message, data ->
            if (http == 200 && status == 200 && data != null) {
                userData = data
                loginState.postValue(RequestState.Success)
            } else {
                loginState.postValue(RequestState.Error(http, status, message))
            }
        }
    }
}

/** The reset page's tab: 0 phone, 1 email. */
class ResetPwdViewModel : ViewModel() {
    val currentTab = MutableLiveData<Int>()

    fun switchToPhone() = currentTab.postValue(0)

    fun switchToEmail() = currentTab.postValue(1)
}
