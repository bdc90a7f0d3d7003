package app.login.state

import com.dratalor.commondata.bean.BaseUserInfo

/**
 * What the login flow reports on [LoginStateBus]; [loginMethod] is the way the user signed in
 * ("verificationcode", "phonepassword", "emailpassword", "wechat", "qq", "dingding", "google",
 * "facebook", "quicklogin", ...).
 */
sealed class LoginStateEvent(open val loginMethod: String) {

    /** Signed in as [baseUserInfo]. */
    class LoginSuccessEvent(val baseUserInfo: BaseUserInfo, override val loginMethod: String = "") :
        LoginStateEvent(loginMethod)

    /** A third-party sign-in was started. */
    class LoginStartEvent(loginMethod: String) : LoginStateEvent(loginMethod)

    /** The user left the sign-in with [loginMethod] (e.g. closed its page or the SDK page). */
    class Cancel(loginMethod: String) : LoginStateEvent(loginMethod)

    /** The login page closed without a sign-in; [loginMethod] is the region's default method. */
    class StateChangedEvent(loginMethod: String) : LoginStateEvent(loginMethod)

    /** The one-key login page was left through its back button. */
    class QuickLoginEvent(loginMethod: String) : LoginStateEvent(loginMethod)

    /** A sign-in failed: HTTP [code], server [errorCode] and its message. */
    class Failure(val code: String, val errorCode: String, val errorMessage: String, override val loginMethod: String) :
        LoginStateEvent(loginMethod)
}
