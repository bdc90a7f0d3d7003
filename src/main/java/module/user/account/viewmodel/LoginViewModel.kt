package module.user.account.viewmodel

import androidx.lifecycle.ViewModel

/**
 * What the old login page shares with its fragments: the account to prefill and the login method
 * to start (a third-party name starts that sign-in at once).
 */
class LoginViewModel : ViewModel() {
    var account: String? = null
    var loginMethod: String? = null

    val phone: String? get() = account
    val loginType: String? get() = loginMethod
}
