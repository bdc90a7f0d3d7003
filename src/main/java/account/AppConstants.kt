package account

import com.dratalor.commondata.LoginDataManager

/** The signed-in user's session, as the mine page and the scan screens read it. */
object AppConstants {
    object UserSession {
        @JvmStatic
        val instance get() = this

        fun isLogin() = session.AppConstants.UserSession.isLogin()

        /** Tells its observers when the stored sign-in changes (sign-in, sign-out, update). */
        val sessionObservable = SessionObservable()
    }

    class SessionObservable : LiveDataObservable(LoginDataManager.liveData) {
        fun isLoggedIn() = UserSession.isLogin()
    }
}
