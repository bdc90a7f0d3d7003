package session

import java.util.Observable

/**
 * The sign-in state as an Observable: screens register to hear when the user signs in or out;
 * the sign-in code calls [notifyChanged] after each change.
 */
class UserSession private constructor() : Observable() {

    object Holder {
        @JvmField
        val INSTANCE = UserSession()
        val instance: UserSession get() = INSTANCE
    }

    fun isLogin(): Boolean = AppConstants.UserSession.isLogin()

    fun notifyChanged() {
        setChanged()
        notifyObservers(isLogin())
    }
}
