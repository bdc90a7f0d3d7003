/*
 * Builds the landscape UIConfig for the one-key login screen. It reads dimension resources as dp
 * values and stacks the vertical offsets so that each element's top builds on an earlier one. It
 * fits the logo to its aspect ratio and creates custom views for the back button, slogan,
 * last-login tip and other-login button, plus a toast for the privacy notice. It then fills a
 * UIConfig.UIConfigBuilder and wraps it. The otherPhoneLogin flag forces the back button to show,
 * swaps the other-login label, changes when the tip appears and adds extras to the launched
 * intent. Values stay in dp for the builder and go through dp2px only where Android layout params
 * or the toast need pixels.
 */
package com.pelnemex.onekeyjni.onekeysdk

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.pelnemex.account.ui.widget.LastTimeTipView
import com.pelnemex.account.ui.widget.PrivacyToastView
import com.pelnemex.account.ui.widget.TextViewAlign
import com.pelnemex.common.dp2px
import com.pelnemex.common.px2dp
import com.pelnemex.common.safeStartActivity
import com.pelnemex.documentscan.R

import uiconfig.UIConfig

import config.AppConfig

import app.login.state.LoginStateEvent

import app.login.state.LoginStateBus
import login.LoginStateHelper

import resource.ResourceHelper

import links.TermsLinks

private fun Context.getDrawable2(resId: Int): Drawable {
    return resources.getDrawable(resId, null)
}

private fun Context.getColor2(resId: Int): Int {
    return resources.getColor(resId, null)
}

/**
 * Turns the pixel size of a dimension resource back into dp with px2dp, so every constant built
 * from this helper is in dp and must pass through dp2px before it reaches a View or LayoutParams.
 */
private fun Context.getDimensionSize(resId: Int): Int {
    return px2dp(resources.getDimensionPixelSize(resId))
}

/**
 * 横屏 uiconfig
 *
 * @param privacyAffirm 协议选择框是否勾选
 * @param otherPhoneLogin 是否另一个手机号登录
 */
fun getLandscapeDefaultUIConfig(
    privacyAffirm: Boolean = false,
    otherPhoneLogin: Boolean = false
): UIConfig {

    val context = AppConfig.context

    val cnResources = ResourceHelper.resourcesFor(context)

    val loginSettings = AppConfig.instance

    // Other-phone mode always shows the back button; otherwise the app setting decides.
    val showBack = if (otherPhoneLogin) {
        true
    } else {
        loginSettings.showBackButton
    }

    // The top margins below form a chain, each adding to or subtracting from an earlier one, so
    // changing LOGO_MARGIN_TOP or LOGIN_MARGIN_TOP moves every element computed from it.
    val DP_1 = context.getDimensionSize(R.dimen.account_land_dp_1)

    val DP_5 = context.getDimensionSize(R.dimen.account_land_dp_5)

    val DP_6 = context.getDimensionSize(R.dimen.account_land_dp_6)

    val DP_10 = context.getDimensionSize(R.dimen.account_land_dp_10)

    val DP_12 = context.getDimensionSize(R.dimen.account_land_dp_12)

    val DP_15 = context.getDimensionSize(R.dimen.account_land_dp_15)

    val DP_24 = context.getDimensionSize(R.dimen.account_land_dp_24)

    //logo 顶部 距离状态栏的距离
    val LOGO_MARGIN_TOP =
        context.getDimensionSize(R.dimen.account_land_dp_22) + context.getDimensionSize(R.dimen.account_land_dp_92)

    //slogan 顶部 距离状态栏的距离
    val SLOGAN_MARGIN_TOP =
        context.getDimensionSize(R.dimen.account_land_dp_74) + LOGO_MARGIN_TOP

    //number 顶部 距离状态栏的距离
    val NUMBER_MARGIN_TOP =
        context.getDimensionSize(R.dimen.account_land_dp_277) + LOGO_MARGIN_TOP

    //protocol 顶部 距离状态栏的距离
    val PROTOCOL_MARGIN_TOP =
        context.getDimensionSize(R.dimen.account_land_dp_30) + NUMBER_MARGIN_TOP

    //quick login button 顶部 距离状态栏的距离
    val LOGIN_MARGIN_TOP =
        context.getDimensionSize(R.dimen.account_land_dp_44) + PROTOCOL_MARGIN_TOP

    // Places the last-login tip a fixed distance above the top of the quick-login button.
    val LAST_LOGIN_MARGIN_TOP =
        LOGIN_MARGIN_TOP - context.getDimensionSize(R.dimen.account_land_dp_33)

    val OTHER_LOGIN_MARGIN_TOP =
        context.getDimensionSize(R.dimen.account_land_dp_58) + LOGIN_MARGIN_TOP

    // Places the last-login tip a fixed distance above the other-login button, for the cases where
    // the tip refers to that button.
    val OTHER_LOGIN_MARGIN_TOP2 =
        OTHER_LOGIN_MARGIN_TOP - context.getDimensionSize(R.dimen.account_land_dp_18)

    // Handed to the builder as privacyOffsetY, so it also follows the other-login button position.
    val PRIVACY_MARGIN_TOP =
        context.getDimensionSize(R.dimen.account_land_dp_162) + OTHER_LOGIN_MARGIN_TOP

    //toast 顶部 距离状态栏的距离
    val TOAST_MARGIN_TOP =
        OTHER_LOGIN_MARGIN_TOP + context.getDimensionSize(R.dimen.account_land_dp_130)

    //登录按钮背景
    val loginButtonBackground =
        context.getDrawable2(R.drawable.account_btn_land_selector)

    val LOGIN_BUTTON_WIDTH = context.getDimensionSize(R.dimen.account_land_dp_311)

    val LOGIN_BUTTON_HEIGHT = context.getDimensionSize(R.dimen.account_land_dp_46)

    //logo
    val logoDrawable = with(context) {
        val logoRes = loginSettings.logoResId
        // A logoResId of 0 is taken to mean no logo is configured, so the application icon is used
        // instead.
        if (logoRes == 0) {
            getDrawable2(applicationInfo.icon)
        } else {
            getDrawable2(logoRes)
        }
    }

    // Width-to-height ratio of the logo; a non-positive intrinsicHeight (a drawable with no
    // intrinsic size reports -1) falls back to 1 and avoids dividing by zero.
    val HIGH_WIGHT_VALUE = logoDrawable.let {
        if (it.intrinsicHeight > 0) {
            (1.0f * it.intrinsicWidth) / it.intrinsicHeight
        } else {
            1.0f
        }
    }

    //logo 宽度 高度
    var logoWidth = context.getDimensionSize(R.dimen.account_land_dp_159)
    var logoHeight = context.getDimensionSize(R.dimen.account_land_dp_60)

    var logoTopOffset = 0

    // Fits the logo inside the logoWidth x logoHeight box while keeping its ratio. With a 160x60
    // box and ratio 4, the height becomes 40 and logoTopOffset becomes (60-40)/2 = 10. With ratio
    // 2, the width becomes 120 and the height stays 60.
    if (HIGH_WIGHT_VALUE > (logoWidth * 1.0f) / logoHeight) {
        val scaledHeight = (logoWidth / HIGH_WIGHT_VALUE).toInt()
        // The offset is added to logoMarginTop and subtracted from the slogan margin. The logo's
        // bottom then rises by the offset (top+10+40 = top+60-10 in the example), so the slogan
        // keeps its gap below the visible logo.
        logoTopOffset = (logoHeight - scaledHeight) / 2
        logoHeight = scaledHeight
    } else {
        logoWidth = (logoHeight * HIGH_WIGHT_VALUE).toInt()
    }

    //slogan
    val SLOGAN_SIZE = context.getDimensionSize(R.dimen.account_land_sp_14).toFloat()

    // The slogan's text width, measured in px at the same size, is compared with the logo width in
    // px. Wider text gets the login-button width without justification; otherwise the view matches
    // the logo width and is justified. A textResId of 0 hides the view and measures as 0, so it
    // takes the justified branch.
    val slogan = TextViewAlign(context).apply {
        gravity = Gravity.CENTER
        setTextColor(Color.parseColor("#2D2D33"))
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, SLOGAN_SIZE)
        val sloganRes = loginSettings.textResId
        val alignTv = if (sloganRes != 0) {
            text = cnResources.getString(sloganRes)
            TextPaint().let {
                it.textSize = dp2px(SLOGAN_SIZE).toFloat()
                it.measureText(text as String)
            }
        } else {
            visibility = View.GONE
            0F
        }
        val sloganWidth: Int
        if (alignTv > dp2px(logoWidth)) {
            setTextJustifyAlign(false)
            sloganWidth = dp2px(LOGIN_BUTTON_WIDTH)
        } else {
            setTextJustifyAlign(true)
            sloganWidth = dp2px(logoWidth)
        }
        layoutParams = RelativeLayout.LayoutParams(sloganWidth, RelativeLayout.LayoutParams.WRAP_CONTENT).apply {
            addRule(RelativeLayout.CENTER_HORIZONTAL)
            setMargins(0, dp2px(SLOGAN_MARGIN_TOP) - dp2px(logoTopOffset), 0, 0)
        }
    }

    //back
    val backBtnView = ImageView(context).apply {
        //添加padding值，适当增大返回按钮点按范围
        setImageResource(R.drawable.account_icon_back)
        setPadding(dp2px(DP_15), dp2px(DP_5), dp2px(DP_15), dp2px(DP_5))
        scaleType = ImageView.ScaleType.FIT_XY
        layoutParams = RelativeLayout.LayoutParams(
            dp2px(context.getDimensionSize(R.dimen.account_land_dp_42)),
            dp2px(context.getDimensionSize(R.dimen.account_land_dp_29))
        ).apply {
            addRule(RelativeLayout.ALIGN_PARENT_LEFT)
            setMargins(dp2px(DP_24), dp2px(DP_10), 0, 0)
        }
        visibility = if (showBack) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    //last time login tip
    val lastTimeTextView = LastTimeTipView(context).apply {
        val lastLoginTipText = cnResources.getString(R.string.account_login_last_time)
        setLastTimeText(lastLoginTipText)
        layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            addRule(RelativeLayout.CENTER_HORIZONTAL)

            // The branches are checked in order: a last login of "quicklogin" puts the tip above
            // the quick-login button, and a last phone login puts it above the other-login button.
            // In other-phone mode, only isLastLoginOther shows it, above the other-login button.
            // `visibility` here sets the tip view, not the LayoutParams.
            if (otherPhoneLogin.not() && LoginStateHelper.lastLoginType() == "quicklogin") {
                setMargins(0, dp2px(LAST_LOGIN_MARGIN_TOP), 0, 0)
                visibility = View.VISIBLE
            } else if (otherPhoneLogin.not() && LoginStateHelper.isLastLoginPhone()) {
                setMargins(0, dp2px(OTHER_LOGIN_MARGIN_TOP2), 0, 0)
                visibility = View.VISIBLE
            } else {
                if (otherPhoneLogin && LoginStateHelper.isLastLoginOther()) {
                    setMargins(0, dp2px(OTHER_LOGIN_MARGIN_TOP2), 0, 0)
                    visibility = View.VISIBLE
                } else {
                    visibility = View.GONE
                }
            }
        }
    }

    //other login
    val otherLoginView = TextView(context).apply {
        // In other-phone mode this button leads to the other-phone flow, so its label changes with
        // it.
        if (otherPhoneLogin) {
            text = cnResources.getString(R.string.account_login_other_phone)
        } else {
            text = cnResources.getString(R.string.account_other_login)
        }
        gravity = Gravity.CENTER
        setTextColor(Color.parseColor("#2D2D33"))
        setTextSize(
            TypedValue.COMPLEX_UNIT_DIP,
            context.getDimensionSize(R.dimen.account_land_sp_15).toFloat()
        )
        setBackgroundResource(R.drawable.account_btn_gray_land_selector)
        layoutParams = RelativeLayout.LayoutParams(
            dp2px(LOGIN_BUTTON_WIDTH),
            dp2px(LOGIN_BUTTON_HEIGHT)
        ).apply {
            addRule(RelativeLayout.CENTER_HORIZONTAL)
            setMargins(0, dp2px(OTHER_LOGIN_MARGIN_TOP), 0, 0)
        }
    }

    //toast  用于显示协议
    val toast = Toast(context).apply {
        val mToastView = PrivacyToastView(context)
        view = mToastView

        // Both offsets are pixels: the x value comes straight from getDimensionPixelSize, while
        // the y value converts the dp chain with dp2px.
        setGravity(
            Gravity.TOP or Gravity.START,
            context.resources.getDimensionPixelSize(R.dimen.account_land_dp_15),
            dp2px(TOAST_MARGIN_TOP)
        )
        duration = Toast.LENGTH_LONG
    }

    val privacyTextSize = context.getDimensionSize(R.dimen.account_land_sp_10)
    val privacyTextColor = Color.parseColor("#8C8B99")
    val privacyLinkTextColor = context.getColor2(R.color.account_text_color_privacy)
    val mPrivacyAnd = cnResources.getString(R.string.account_privacy_and)
    val mAgreeAndRead = cnResources.getString(R.string.account_agree_and_read)

    //新建一个UIConfig.Builder
    val uiConfigBuilder = UIConfig.UIConfigBuilder()
    uiConfigBuilder.fullScreen = true
    // Back press posts a QuickLoginEvent and cancels the privacy toast so it does not stay on
    // screen after leaving.
    uiConfigBuilder.addWidget(backBtnView, true) { _, _ ->
        LoginStateBus.postEvent(LoginStateEvent.QuickLoginEvent("quicklogin"))
        toast.cancel()
    }
    uiConfigBuilder.showBack = showBack
    // Adds the vertical centring offset from the ratio fit, since the builder only receives the
    // shrunk logo height.
    uiConfigBuilder.logoMarginTop = LOGO_MARGIN_TOP + logoTopOffset
    uiConfigBuilder.logoDrawable = logoDrawable
    uiConfigBuilder.logoWidth = logoWidth
    uiConfigBuilder.logoHeight = logoHeight
    uiConfigBuilder.addWidget(slogan, false) { _, _ -> }
    uiConfigBuilder.numberMarginTop = NUMBER_MARGIN_TOP
    uiConfigBuilder.numberSize = context.getDimensionSize(R.dimen.account_land_sp_20)
    uiConfigBuilder.numberVisible = true
    uiConfigBuilder.numberColor = Color.parseColor("#2D2D33")
    uiConfigBuilder.protocolMarginTop = PROTOCOL_MARGIN_TOP
    uiConfigBuilder.showPhoneSwitch = false
    uiConfigBuilder.protocolTextSize = context.getDimensionSize(R.dimen.account_land_sp_12)
    uiConfigBuilder.protocolColor = Color.parseColor("#8C8B99")
    uiConfigBuilder.loginMarginTop = LOGIN_MARGIN_TOP
    uiConfigBuilder.loginTextSize = context.getDimensionSize(R.dimen.account_land_sp_15)
    uiConfigBuilder.loginText = cnResources.getString(R.string.account_one_key_login_text)
    uiConfigBuilder.loginWidth = LOGIN_BUTTON_WIDTH
    uiConfigBuilder.loginTextColor = Color.WHITE
    uiConfigBuilder.loginHeight = LOGIN_BUTTON_HEIGHT
    uiConfigBuilder.loginBackground = loginButtonBackground
    uiConfigBuilder.addWidget(lastTimeTextView, false) { _, _ -> }
    // Cancels the toast, then starts AccountHostActivity by class name in the clicking context's
    // package. The lambda's context parameter shadows the outer one. Other-phone mode adds extras
    // marking the privacy as affirmed and the other-phone flow.
    uiConfigBuilder.addWidget(otherLoginView, false) { context, _ ->
        toast.cancel()
        var intent = Intent()
        intent.component = ComponentName(
            context.packageName,
            "${context.packageName}.AccountHostActivity"
        )
        if (otherPhoneLogin) {
            intent.putExtra("extra_method", "extra_privacy_affirm")
            intent.putExtra("extra_other_phone_login", true)
        }
        context.safeStartActivity(intent)
    }
    uiConfigBuilder.showCheckboxTip = false
    uiConfigBuilder.setPadding(DP_6, DP_6, DP_1, DP_6)
    uiConfigBuilder.checkboxWidth = DP_12
    uiConfigBuilder.checkboxHeight = DP_12
    uiConfigBuilder.checkboxUncheckedImgDrawable =
        context.getDrawable2(R.drawable.account__checkbox_unselect)
    uiConfigBuilder.checkboxCheckedImgDrawable =
        context.getDrawable2(R.drawable.account__checkbox_selected)
    uiConfigBuilder.privacyOffsetY = PRIVACY_MARGIN_TOP
    uiConfigBuilder.checkboxEnabled = true
    //按钮是否可用
    uiConfigBuilder.loginEnabled = true
    //设置隐私条款复选框选中状态
    uiConfigBuilder.checkboxChecked = privacyAffirm
    uiConfigBuilder.hasPrivacy = true
    //用自定义的toast来显示协议
    uiConfigBuilder.toast = toast
    uiConfigBuilder.showToast = true
    uiConfigBuilder.privacyTextSize = privacyTextSize
    uiConfigBuilder.privacyTextColor = privacyTextColor
    uiConfigBuilder.privacyLinkTextColor = privacyLinkTextColor
    uiConfigBuilder.addTermsLink(
        cnResources.getString(R.string.account_service_terms),
        TermsLinks.termsUrl
    )
    uiConfigBuilder.addPrivacyLink(
        cnResources.getString(R.string.account_privacy_policy),
        TermsLinks.privacyUrl
    )
    uiConfigBuilder.privacySymbol = false
    uiConfigBuilder.setPrivacyText(
        mAgreeAndRead,
        "、",
        mPrivacyAnd
    )

    // The builder is consumed here; settings made on it afterwards are not part of this result.
    return UIConfig(uiConfigBuilder)
}
