package account

import com.pelnemex.account.bean.BaseUserInfo

/** The signed-in user (null when signed out), read from the stored sign-in each time. */
class UserInfoHolder private constructor() {
    val userInfo: BaseUserInfo? get() = BaseUserInfo.current()

    companion object {
        @JvmStatic
        val instance = UserInfoHolder()
    }
}
