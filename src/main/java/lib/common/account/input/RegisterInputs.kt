package lib.common.account.input

import lib.base.account.fragment.RegisterForm

/** The phone register form: its number stands in the form's email. */
interface RegisterInputs : RegisterForm {
    fun getPhoneText(): String
    fun getPasswordText(): String
    fun clearInputs()

    override val email: String get() = getPhoneText()
    override val password: String get() = getPasswordText()
}
