package session

import com.dratalor.commondata.LoginDataManager
import com.dratalor.commondata.bean.BaseUserInfo

/** The signed-in user's session, read from the account data store. */
object AppConstants {
    @JvmStatic
    fun getInstance() = UserSession

    object UserSession {
        @JvmStatic
        val instance get() = this

        val userInfo: BaseUserInfo? get() = LoginDataManager.instance.currentData

        /** Signed in when a user with an id is stored. */
        @JvmStatic
        fun isLogin() = !userInfo?.user_id.isNullOrEmpty()

        fun logout() = LoginDataManager.instance.logout()
    }
}
