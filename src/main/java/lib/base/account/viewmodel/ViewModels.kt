package lib.base.account.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dratalor.commondata.bean.BaseUserInfo
import com.pelnemex.common.LocalEnvUtil
import lib.account.core.api.OldAccountApi
import lib.base.network.state.State

/**
 * The register page and its two forms: the shown tab (1 phone, 0 email; mainland starts on phone),
 * whether the shown form is complete, the register result, and register taps (1000) sent by a form.
 */
class AccountViewModel : ViewModel() {
    val tabType = MutableLiveData(if (LocalEnvUtil.isCN()) 1 else 0)
    val registerEnabled = MutableLiveData<Boolean>()
    val userInfo = MutableLiveData<BaseUserInfo>()
    val state = MutableLiveData<State>()
    val registerAction = MutableLiveData<Int>()

    /** The forms' names for the same channels. */
    val submitEnabled get() = registerEnabled
    val nextBtnEnableEvent get() = registerEnabled
    val submitEvent get() = registerAction
    val txtResIdEvent get() = registerAction
}

/** Sign-in after registering: the user JSON goes to loginResult. */
class LoginViewModel : ViewModel() {
    val loginResult = MutableLiveData<String>()

    fun login(account: String, password: String) {
        val params = mapOf((if (account.contains('@')) "email" else "telephone") to account, "password" to password)
        OldAccountApi.post("/api/login", params) { http, status, _, data ->
            if (http == 200 && status == 200 && data != null) loginResult.postValue(data)
        }
    }
}
