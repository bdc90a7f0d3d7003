package com.pelnemex.account.bean

import androidx.annotation.DrawableRes

/** One third-party sign-in button of the old email login page: its icon and its platform. */
class ThirdLoginItem(@DrawableRes val icon: Int, val type: Int) {
    companion object {
        const val THIRD_LOGIN_GOOGLE = 1
        const val THIRD_LOGIN_FACEBOOK = 2
        const val THIRD_LOGIN_TWITTER = 3
    }
}
