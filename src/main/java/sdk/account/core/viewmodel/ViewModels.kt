package sdk.account.core.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dratalor.commondata.bean.BaseUserInfo
import com.pelnemex.common.StringUtil
import lib.account.base.state.RequestState
import lib.account.core.api.OldAccountApi
import sdk.account.core.RegionInfo
import sdk.account.core.fetchRegion
import sdk.account.shared.state.LoginState

/** The old host page's region lookup. */
class AccountHostViewModel : ViewModel() {
    val loginState = MutableLiveData<LoginState>()
    val regionInfo = MutableLiveData<RegionInfo>()

    /** Loading, then the answer in regionInfo; a failure posts idle (the page then decides by locale). */
    fun fetchRegionInfo() {
        loginState.postValue(LoginState.Loading)
        fetchRegion { info ->
            if (info != null) regionInfo.postValue(info) else loginState.postValue(LoginState.idle())
        }
    }
}

/** The loading dialog of the old bind page, driven by its fragments. */
class DialogViewModel : ViewModel() {
    class DialogState(val isShowing: Boolean, val title: String? = null, val message: String? = null)

    val dialogState = MutableLiveData<DialogState>()
}

typealias LoginShareViewModel = module.user.account.viewmodel.LoginViewModel

/** Password sign-in of the old mainland page: a phone number or an email address with its password. */
class LoginViewModel : ViewModel() {
    val loginLiveData = MutableLiveData<BaseUserInfo>()
    val errorLiveData = MutableLiveData<RequestState.Error>()

    fun login(account: String, password: String) {
        val params = linkedMapOf(if (StringUtil.isPhone(account)) "telephone" to account else "email" to account, "password" to password)
        OldAccountApi.post("/api/login", params) { http, status, message, data ->
            val user = OldAccountApi.parse(data, BaseUserInfo::class.java)
            if (http == 200 && status == 200 && user != null) loginLiveData.postValue(user)
            else errorLiveData.postValue(RequestState.Error(http, status, message))
        }
    }
}
