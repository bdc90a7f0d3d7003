/*
 * Keeps one shared instance of each API client for the whole process; Kotlin creates them on first
 * access to the object. UserUpdateManager writes an upgraded token into several of these fields,
 * so every caller that reads a field sees the new token.
 */
package com.pelnemex.manager

import app.account.api.ChannelHeaderApi
import app.account.api.RegisterApi
import app.account.api.SignedHeaderApi
import app.account.api.TokenHeaderApi
import app.account.api.UserInfoApi
import com.pelnemex.account.api.BindApi
import com.pelnemex.account.api.CaptchaApi
import com.pelnemex.account.api.LoginApi
import com.pelnemex.account.api.LoginDecryptApi
import com.pelnemex.account.api.ValidateApi
import com.pelnemex.vip.api.VipApi

object ApiRegistry {
    val validateApi = ValidateApi()
    val bindApi = BindApi()
    val captchaApi = CaptchaApi()
    val loginApi = LoginApi()
    val loginDecryptApi = LoginDecryptApi()
    val dataApi = RegisterApi()
    /**
     * This is a separate SignedHeaderApi instance from resetPwdApi, so a token set on one does not
     * change the other.
     */
    val tokenApi = SignedHeaderApi()
    val sessionApi = ChannelHeaderApi()
    val accountApi = UserInfoApi()
    val vipApi = VipApi()
    val cloudApi = TokenHeaderApi()
    /** Password reset (PUT /v2/users/{id}/cipher): a JSON body with the user token header. */
    val resetPwdApi = SignedHeaderApi()
}
