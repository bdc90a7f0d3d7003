package lib.common.account.callback

import lib.base.account.fragment.RegisterForm

/** The email register form. */
interface RegisterAccountProvider : RegisterForm {
    fun onRegisterCleared()
}
