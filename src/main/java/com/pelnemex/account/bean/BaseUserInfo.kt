package com.pelnemex.account.bean

/** The account's user record (id, nickname, email...): the one the account library stores. */
typealias BaseUser = com.dratalor.commondata.bean.BaseUser

/**
 * The signed-in user as the older VIP screens read it: the user record under [user] and the
 * account server's tokens beside it, all taken from the stored sign-in.
 */
class BaseUserInfo(stored: com.dratalor.commondata.bean.BaseUserInfo) {
    val user: BaseUser = stored
    val identity_token: String? = stored.identity_token
    val api_token: String? = stored.api_token

    companion object {
        /** The stored sign-in, or null when signed out. */
        @JvmStatic
        fun current(): BaseUserInfo? =
            com.dratalor.commondata.LoginDataManager.instance.currentData?.let { BaseUserInfo(it) }
    }
}
