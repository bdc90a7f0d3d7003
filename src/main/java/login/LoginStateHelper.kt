package login

import app.login.state.LastLoginMethod

/** The last way the user signed in, for the one-key pages' "last time" tip. */
object LoginStateHelper {
    fun lastLoginType(): String = LastLoginMethod.lastLoginMethod.orEmpty()

    fun getLastLoginType() = lastLoginType()

    fun isLastLoginOneKey() = lastLoginType() == "quicklogin"

    fun isLastLoginPhone() = lastLoginType() == "verificationcode" || lastLoginType() == "phonepassword"

    fun isLastLoginOther() = lastLoginType().isNotEmpty() && !isLastLoginOneKey() && !isLastLoginPhone()
}
