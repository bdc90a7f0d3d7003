package module.user.account.event

import java.util.Observable

/** Tells the old account pages that a sign-in has completed (they close on it). */
class AccountEvents private constructor() : Observable() {
    fun notifyLogin() {
        setChanged()
        notifyObservers()
    }

    companion object {
        private val INSTANCE = AccountEvents()

        @JvmStatic
        fun getInstance() = INSTANCE

        @JvmStatic
        fun get() = INSTANCE
    }
}

/** Reports how the old login page was left. */
class LoginReporter private constructor() {
    fun onLoginPageClosed(withoutLogin: Boolean, fromLoginPage: Boolean) {
        if (withoutLogin) app.login.state.LoginReporter.reportLoginFail(if (fromLoginPage) "loginPage" else "other", "cancel", "0", "login page closed")
    }

    companion object {
        private val INSTANCE = LoginReporter()

        @JvmStatic
        fun getInstance() = INSTANCE
    }
}
