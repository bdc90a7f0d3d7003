/*
 * Holds app-wide account UI settings as mutable properties of a singleton that callers set and
 * read directly, and picks a logo for the current locale. getLogoResourceId reads appRef,
 * Locale.getDefault() and both logo ids, so assign these before calling it.
 */
package com.dratalor.accountui

import android.app.Application
import com.pelnemex.common.business.api.AppConfig
import com.pelnemex.documentscan.R
import java.lang.ref.WeakReference
import java.util.Locale

object AccountUIApplication {

    var appTitle: String? = null

    /**
     * 是否是debug模式
     */
    var isDebugMode: Boolean = false

    /**
     * 是否展示账号登录
     */
    var isLoginEnabled: Boolean = true

    /**
     * 是否展示账号注册
     */
    var isRegisterEnabled: Boolean = false

    var isPrivacyAccepted: Boolean = false

    /**
     * 是否展示协议勾选
     */
    var isAgreementShown: Boolean = true

    var isThirdPartyLogin: Boolean = false

    /**
     * 额外需要展示的内容
     */
    var extraInfo: String = ""

    var isExtraEnabled: Boolean = false

    var defaultLogoResId = 0

    var mainlandLogoResId = 0

    var logoVersion = 0

    /** The app gives its own logo (defaultLogoResId / mainlandLogoResId). */
    var isCustomLogo: Boolean = false

    /**
     * 云端服务器地址
     */
    var serverUrl: String? = null

    var privacyUrl: String? = null

    /**
     * app引用，确保在整个app的生命周期中
     */
    var appRef: WeakReference<Application>? = null

    /**
     * Computed once, when the object is first initialized, from AppConfig's app type; it changes
     * later only if assigned.
     */
    var isGoogleBuild: Boolean = AppConfig.meta().appType.contains("google")

    /**
     * 获取logo资源根据当前Locale
     */
    fun getLogoResourceId(): Int {
        // With a live Application, Chinese is mainland if the country is CN or the login string
        // equals the fixed text; otherwise any Chinese locale except TW and HK counts, so zh-SG
        // with no app is mainland.
        val isMainland = if (appRef?.get()?.let {
                "zh" == Locale.getDefault().language && ("CN" == Locale.getDefault().country || "登录" == it.resources.getString(R.string.account_login))
            } ?: run {
                "zh" == Locale.getDefault().language && "TW" != Locale.getDefault().country && "HK" != Locale.getDefault().country
            }) {
            true
        } else {
            false
        }
        // Zero means no mainland logo was set, so zh-CN with mainlandLogoResId 0 still gets
        // defaultLogoResId.
        return if (isMainland && mainlandLogoResId != 0) {
            mainlandLogoResId
        } else {
            defaultLogoResId
        }
    }

    /**
     * 额外信息是否不为空
     */
    fun hasExtraInfo(): Boolean {
        return extraInfo.isNotEmpty() || "".isNotEmpty()
    }
}
