package privacy

import com.dratalor.commondata.bean.BaseUserInfo

/**
 * Runs on the login thread before a login completes: loads the user's VIP state so the app shows
 * it at once. A failed load does not block the login.
 */
class PrivacyLoginValidator : (BaseUserInfo, String) -> Boolean {
    override fun invoke(user: BaseUserInfo, loginMethod: String): Boolean {
        PrivacyManager.SingletonHolder.instance.loadVip(user)
        return true
    }
}
