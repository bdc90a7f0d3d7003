package lib.base.account.fragment

/** A form of the register page; on the phone form, email is the telephone number. */
interface RegisterForm {
    val email: String
    val password: String
}
