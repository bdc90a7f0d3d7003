/*
 * Builds the one-key login screen's UIConfig from dimension, string and drawable resources plus
 * app settings. getDefaultUIConfig reads sizes as dp numbers and stacks vertical offsets, each
 * from the one above: logo, slogan, phone number, login button, last-login tip, other-login
 * button, checkbox and privacy toast. It then creates the custom views and one privacy toast and
 * hands them to UIConfig.UIConfigBuilder. Builder fields take dp numbers, and Android views get
 * them through dp2px. Click lambdas share the toast so they can cancel it; getNavigationBarHeight
 * feeds the short-screen adjustment.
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
import com.pelnemex.common.getScreenHeight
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
import statusbar.StatusBarHelper

/**
 * 获取默认的 UIConfig 配置。
 *
 * 创建 sdk默认的 UIConfig 配置。方便对 UIConfig 属性进行修改。
 *
 * @param isPrivacyChecked 隐私协议是否默认选中，默认值：false。若隐私已同意过，则设置为true。
 * @param isOtherPhoneLogin 是否为其他手机号登录，默认值：false。
 * @return 默认的 UIConfig 配置。
 */
fun getDefaultUIConfig(isPrivacyChecked: Boolean = false, isOtherPhoneLogin: Boolean = false): UIConfig {
    // 获取应用程序的上下文。
    val context: Context = AppConfig.context

    // 获取应用程序上下文的资源。
    val res = ResourceHelper.getResources(context)

    // 检查是否启用了隐私协议。
    val isPrivacyEnabled: Boolean = isOtherPhoneLogin || AppConfig.Holder.instance.isPrivacyEnabled

    // Each dp_ value is a resource pixel size converted back to dp, so it must pass through dp2px
    // before a view uses it as pixels.
    val dp_1 = getDimensionSize(context, R.dimen.account_dp_1)
    val dp_5 = getDimensionSize(context, R.dimen.account_dp_5)
    val dp_6 = getDimensionSize(context, R.dimen.account_dp_6)
    val dp_8 = getDimensionSize(context, R.dimen.account_dp_8)
    val dp_10 = getDimensionSize(context, R.dimen.account_dp_10)
    val dp_12 = getDimensionSize(context, R.dimen.account_dp_12)
    val dp_15 = getDimensionSize(context, R.dimen.account_dp_15)


    // 获取布局的顶部距离。
    var designHeight = getDimensionSize(context, R.dimen.account_dp_720).dp2px()
    // realHeight is the 720-dp design height plus 25 dp, in pixels, compared against the visible
    // height below.
    val realHeight = designHeight + 25.dp2px()
    val statusBarHeight = StatusBarHelper.getStatusBarHeight(context)
    val navigationBarHeight = getNavigationBarHeight(context)
    // designHeight is reused as the overflow of the design over the screen minus status and
    // navigation bars; e.g. 1490 px real, 1400 px screen, 50 px status, 100 px nav gives 240 px,
    // which becomes 120 dp at density 2.
    designHeight = realHeight - (getScreenHeight() - statusBarHeight - navigationBarHeight)
    var tipsPaddingBottom = 0
    // When the layout fits, the overflow is zero or negative and nothing shifts.
    if (designHeight > 0) {
        tipsPaddingBottom = designHeight.px2dp()
    }

    var margin = getDimensionSize(context, R.dimen.account_dp_22)

    // logo部分
    val logoMarginTop: Int = margin + getDimensionSize(context, R.dimen.account_dp_92)
    val logoWidth = getDimensionSize(context, R.dimen.account_dp_159)
    val logoHeight = getDimensionSize(context, R.dimen.account_dp_60)

    // sloganView部分
    val sloganPaddingTop: Int = logoMarginTop + getDimensionSize(context, R.dimen.account_dp_74)
    // Subtracting tipsPaddingBottom lifts the slogan and every offset chained from it on short
    // screens, while the logo stays put; e.g. 114 − 120 + 277 = 271 dp.
    val sloganMarginTop: Int =
        logoMarginTop - tipsPaddingBottom + getDimensionSize(context, R.dimen.account_dp_277)

    // numberView部分
    val numberMarginTop: Int = sloganMarginTop + getDimensionSize(context, R.dimen.account_dp_30)

    // loginBtn部分
    val loginBtnMarginTop: Int =
        numberMarginTop + getDimensionSize(context, R.dimen.account_dp_44)
    val loginBtnWidth =getDimensionSize(context, R.dimen.account_dp_311)
    val loginBtnHeight = getDimensionSize(context, R.dimen.account_dp_46)

    // last time tip view 部分
    val quickLoginPaddingTop: Int = loginBtnMarginTop - getDimensionSize(context, R.dimen.account_dp_33)
    // The last-login tip goes 33 dp above the login button in quick-login mode, or 18 dp above the
    // other-login button, which itself sits 58 dp below the login button's top.
    val oneKeyPaddingTop: Int = loginBtnMarginTop + getDimensionSize(context, R.dimen.account_dp_58)
    val oneKeyPaddingBottom: Int = oneKeyPaddingTop - getDimensionSize(context, R.dimen.account_dp_18)

    // other login btn 部分
    val otherLoginMarginTop: Int = oneKeyPaddingTop

    // 隐私协议
    val checkMarginTop: Int = oneKeyPaddingTop + getDimensionSize(context, R.dimen.account_dp_162)

    // 隐私同意提示
    val privacyMarginTop: Int = oneKeyPaddingTop + getDimensionSize(context, R.dimen.account_dp_130)

    val loginBtnBackground: Drawable = getDrawable2(context, R.drawable.account_btn_selector)


    val drawable: Drawable

    val appConfig = AppConfig.Holder.instance
    val siteId = appConfig.logoResId
    // A logoResId of 0 means no logo was configured, so the app's launcher icon is used.
    if (siteId == 0) {
        drawable = getDrawable2(context, context.applicationInfo.icon)
    } else {
        drawable = getDrawable2(context, siteId)
    }

    // scale is the image's width-to-height ratio; it stays 1 when the drawable reports no positive
    // intrinsic height.
    var scale = 1f
    if (drawable.intrinsicHeight > 0) {
        scale = drawable.intrinsicWidth * 1f / drawable.intrinsicHeight
    }
    var logoW = logoWidth

    val defaultLogoScale = logoWidth * 1f / logoHeight
    var logoH = logoHeight
    var topMarginLogo = 0
    // 按 logo 图片宽高比缩放，保持在默认区域内并垂直居中
    if (scale > defaultLogoScale) {
        // The image is fitted into the 159×60 default box: a 300×100 image (ratio 3 > 2.65) keeps
        // width 159, gets height 53 and is centred with a top offset of 7 / 2 = 3; a square image
        // keeps height 60 and gets width 60.
        logoH = (logoWidth / scale).toInt()
        var space = logoHeight - logoH
        topMarginLogo = (space) / 2
    } else {
        logoW = (logoHeight * scale).toInt()
    }

    // The sp_14 resource is read as a dp number and applied in DIP units, so the slogan does not
    // follow the font-scale setting.
    val sloganTextSizeSp = getDimensionSize(context, R.dimen.account_sp_14).toFloat()
    // logo 下方文案部分
    val logoView = TextViewAlign(context)
    logoView.gravity = Gravity.CENTER
    logoView.setTextColor(Color.parseColor("#2D2D33"))
    logoView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sloganTextSizeSp)
    val sloganId = appConfig.sloganResId
    var length = 0f
    // Without a slogan resource the view is hidden and length stays 0, so the narrower logo-width
    // branch is taken.
    if (sloganId != 0) {
        logoView.setText( res.getString(sloganId))
        val tp = TextPaint()
        // The text is measured in pixels so it can be compared with the logo width converted to
        // pixels.
        tp.textSize = sloganTextSizeSp.dp2px().toFloat()
        length = tp.measureText(logoView.text as String)
    } else {
        logoView.visibility = View.GONE
    }
    var layoutWidth = 0
    // Text wider than the logo gets the login button's width with the justify flag off; shorter
    // text gets the logo's width with the flag on.
    if (length > logoW.dp2px()) {
        logoView.setTextJustifyAlign(false)
        layoutWidth = loginBtnWidth.dp2px()
    } else {
        logoView.setTextJustifyAlign(true)
        layoutWidth = logoW.dp2px()
    }
    val layoutParams = RelativeLayout.LayoutParams(
        layoutWidth,
        RelativeLayout.LayoutParams.WRAP_CONTENT
    )
    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
    // The top margin is reduced by the offset the logo was pushed down by when it was centred.
    layoutParams.setMargins(
        0,
        sloganPaddingTop.dp2px() - topMarginLogo.dp2px(),
        0,
        0
    )
    logoView.layoutParams = layoutParams


    // ===================================================全屏登录===================================================
    // ===================================================全屏登录===================================================

    // 返回
    val backView = ImageView(context)
    backView.setImageResource(R.drawable.account_icon_back)
    // The padding insets the icon inside the 42×29 dp box, and FIT_XY stretches it to fill the
    // remaining area.
    backView.setPadding(dp_15.dp2px(), dp_5.dp2px(), dp_15.dp2px(), dp_5.dp2px())
    backView.scaleType = ImageView.ScaleType.FIT_XY
    val backLayoutParams = RelativeLayout.LayoutParams(
        getDimensionSize(context, R.dimen.account_dp_42).dp2px(),
        getDimensionSize(context, R.dimen.account_dp_29).dp2px()
    )
    backLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
    backLayoutParams.setMargins(dp_8.dp2px(), dp_10.dp2px(), 0, 0)
    backView.layoutParams = backLayoutParams
    // The back view is shown only when privacy is enabled, either by other-phone mode or by the
    // app setting.
    backView.visibility = if (isPrivacyEnabled) View.VISIBLE else View.GONE

    // 您上次的操作 view
    val lastTip = LastTimeTipView(context)
    val lastTimeText = res.getString(R.string.account_login_last_time)
    lastTip.setLastTimeText(lastTimeText)
    val lastTipLayoutParams = RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.WRAP_CONTENT,
        RelativeLayout.LayoutParams.WRAP_CONTENT
    )
    lastTipLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
    // The checks run in order: a last login of "quicklogin" wins over one-key. In other-phone mode
    // the tip appears only after a phone login, and otherwise it is hidden with no margin set.
    if (!isOtherPhoneLogin && LoginStateHelper.getLastLoginType() == "quicklogin") {
        lastTipLayoutParams.setMargins(0, quickLoginPaddingTop.dp2px(), 0, 0)
        lastTip.visibility = View.VISIBLE
    } else if(!isOtherPhoneLogin && LoginStateHelper.isLastLoginOneKey()){
        lastTipLayoutParams.setMargins(0, oneKeyPaddingBottom.dp2px(), 0, 0)
        lastTip.visibility = View.VISIBLE
    } else if (isOtherPhoneLogin) {
        if (LoginStateHelper.isLastLoginPhone()) {
            lastTipLayoutParams.setMargins(0, oneKeyPaddingBottom.dp2px(), 0, 0)
            lastTip.visibility = View.VISIBLE
        } else {
            lastTip.visibility = View.GONE
        }
    } else {
        lastTip.visibility = View.GONE
    }
    lastTip.layoutParams = lastTipLayoutParams

    // 其他方式登录 view
    val otherLoginBtn = TextView(context)
    // The label depends on the mode, while the size and position match the login button.
    if (isOtherPhoneLogin) {
        otherLoginBtn.text = res.getString(R.string.account_login_other_phone)
    } else {
        otherLoginBtn.text = res.getString(R.string.account_other_login)
    }
    otherLoginBtn.gravity = Gravity.CENTER
    otherLoginBtn.setTextColor(Color.parseColor("#2D2D33"))
    otherLoginBtn.setTextSize(
        TypedValue.COMPLEX_UNIT_DIP,
        getDimensionSize(context, R.dimen.account_sp_15).toFloat()
    )
    otherLoginBtn.setBackgroundResource(R.drawable.account_btn_gray_selector)
    val otherLoginBtnLayoutParams = RelativeLayout.LayoutParams(
        loginBtnWidth.dp2px(),
        loginBtnHeight.dp2px()
    )
    otherLoginBtnLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
    otherLoginBtnLayoutParams.setMargins(0, otherLoginMarginTop.dp2px(), 0, 0)
    otherLoginBtn.layoutParams = otherLoginBtnLayoutParams

    // 隐私同意 toast
    val toast: Toast = Toast(context)
    // A single toast with a custom view is shared by the builder and the click handlers below.
    val toastView = PrivacyToastView(context)
    toast.view = toastView
    // The x offset uses getDimensionPixelSize directly because setGravity takes pixels, while the
    // y offset converts the dp value back.
    toast.setGravity(
        Gravity.START or Gravity.TOP,
        context.getResources().getDimensionPixelSize(R.dimen.account_dp_15),
        privacyMarginTop.dp2px()
    )
    toast.setDuration(Toast.LENGTH_LONG)

    /**
     * 构建自定义的全屏布局配置。
     */
    val builder: UIConfig.UIConfigBuilder = UIConfig.UIConfigBuilder()
    builder.enableBackView = true
    // Tapping back posts a quick-login event and cancels the privacy toast.
    builder.addCustomView(backView, true) { ctx, v -> onQuickLoginClick(toast, ctx, v) }
    builder.loginEnabled = isPrivacyEnabled
    // The logo's top margin includes the centring offset computed for wide images.
    builder.logoTopMargin = logoMarginTop + topMarginLogo
    builder.logoDrawable = drawable
    builder.logoWidth = logoW
    builder.logoHeight = logoH
    builder.addCustomView(logoView, false) { ctx, v -> onTitleViewClick(ctx, v) }
    builder.sloganMarginTop = sloganMarginTop
    // The builder's slogan is styled separately from logoView, the text view placed under the
    // logo.
    builder.sloganTextSize = getDimensionSize(context, R.dimen.account_sp_20)
    builder.sloganBold = true
    builder.sloganTextColor = Color.parseColor("#2D2D33")
    builder.numberMarginTop = numberMarginTop
    builder.numberBold = false
    builder.numberTextSize = getDimensionSize(context, R.dimen.account_sp_12)
    builder.numberTextColor = Color.parseColor("#8C8B99")
    builder.loginBtnMarginTop = loginBtnMarginTop
    builder.loginBtnTextSize = getDimensionSize(context, R.dimen.account_sp_15)
    builder.loginBtnText = res.getString(R.string.account_one_key_login_text)
    builder.loginBtnWidth = loginBtnWidth
    builder.loginBtnTextColor = Color.WHITE
    builder.loginBtnHeight = loginBtnHeight
    builder.loginBtnBackground = loginBtnBackground
    builder.addCustomView(lastTip, false) { ctx, v -> onLastTipClick(ctx, v) }
    // The toast is cancelled first so it does not stay on screen after leaving. The target
    // activity is named from the package name plus ".AccountHostActivity".
    builder.addCustomView(otherLoginBtn, false) { ctx, _ ->
        toast.cancel()
        val intent = Intent()
        intent.setComponent(
            ComponentName(
                ctx.packageName,
                ctx.packageName + ".AccountHostActivity"
            )
        )
        // The extras are added only in other-phone mode, so normal mode opens the activity without
        // them.
        if (isOtherPhoneLogin) {
            intent.putExtra("extra_method", "extra_privacy_affirm")
            intent.putExtra("extra_other_phone_login", true)
        }
        ctx.safeStartActivity(intent)
    }

    // 全屏登录隐私协议部分
    builder.agreementOnTop = false
    // These agreement paddings and margins are dp numbers, like every other builder size.
    builder.setAgreementPadding(dp_6, dp_6, dp_1, dp_6)
    builder.agreementMarginBottom = dp_12
    builder.agreementMarginTop = dp_12
    builder.agreementMarginLeft = 0
    builder.agreementMarginRight = dp_6
    builder.checkboxUnselected = getDrawable2(context, R.drawable.account__checkbox_unselect)
    builder.checkboxSelected = getDrawable2(context, R.drawable.account__checkbox_selected)
    builder.checkboxMarginTop = checkMarginTop
    builder.agreementBold = true
    builder.agreementUnderline = false
    builder.checkboxSize = getDimensionSize(context, R.dimen.account_dp_25)
    // The checkbox starts checked only when the caller says privacy was already accepted.
    builder.checkboxChecked = isPrivacyChecked
    builder.checkboxClickable = true
    // The builder gets the same toast instance that the click handlers cancel.
    builder.privacyToast = toast
    builder.privacyToastEnabled = true
    builder.agreementTextSize = getDimensionSize(context, R.dimen.account_sp_10)
    builder.agreementTextColor = Color.parseColor("#8C8B99")
    builder.agreementLinkColor = getColor2(context, R.color.account_text_color_privacy)
    // 设置服务条款和隐私政策的文字和 URL。
    builder.setServiceTerms(res.getString(R.string.account_service_terms), TermsLinks.serviceTermsUrl)
    builder.setPrivacyPolicy(res.getString(R.string.account_privacy_policy), TermsLinks.privacyPolicyUrl)
    // 设置用户协议的提示和隐私政策的提示，并可选择添加文本以连接它们。
    builder.agreementWrapped = false
    // The middle argument "、" is passed between the two agreement strings.
    builder.setAgreementText(
        res.getString(R.string.account_agree_and_read),
        "、",
        res.getString(R.string.account_privacy_and)
    )

    val currentUIConfig = UIConfig(builder)

    return currentUIConfig
}

/**
 * 点击返回按钮：发送免密登录事件并关闭隐私提示 toast。
 *
 * @param context      上下文。
 * @param v            点击的 View。
 */
private fun onQuickLoginClick(toast: Toast, context: Context, v: View) {
    // "quicklogin" is the same literal that getDefaultUIConfig compares with getLastLoginType().
    LoginStateBus.postEvent(LoginStateEvent.QuickLoginEvent("quicklogin"))
    toast.cancel()
}

/**
 * 点击登录界面标题文案。
 *
 * @param context      上下文。
 * @param v            点击的 View。
 */
private fun onTitleViewClick(context: Context, v: View) {
    // 您可以在这里添加自定义的逻辑。
}

/**
 * 点击上次登录提示。
 *
 * @param context      上下文。
 * @param v            点击的 View。
 */
private fun onLastTipClick(context: Context, v: View) {
    // 您可以在这里添加自定义的逻辑。
}

/**
 * 获取 Navigation Bar 的高度。
 *
 * @param context  应用程序上下文。
 * @return Navigation Bar 的高度。
 */

fun getNavigationBarHeight(context: Context): Int {
    // The height stays 0 when the platform dimension can't be read.
    var navigationBarHeight = 0
    try {
        val resources = context.getResources()
        val resourceId =
            resources.getIdentifier("navigation_bar_height", "dimen", "android")
        // getIdentifier returns 0 for an unknown name, and getDimensionPixelSize then throws
        // Resources.NotFoundException, which the catch turns into the default 0.
        navigationBarHeight = resources.getDimensionPixelSize(resourceId)
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return navigationBarHeight
}


// 辅助方法：获取颜色
private fun getColor2(context: Context, colorRes: Int): Int {
    // The null theme resolves the colour without theme attributes.
    return context.getResources().getColor(colorRes, null)
}

// 辅助方法：获取Drawable
private fun getDrawable2(context: Context, drawableRes: Int): Drawable {
    // The null theme loads the drawable without theme attributes; a bad id throws to the caller.
    return context.getResources().getDrawable(drawableRes, null)
}

private fun getDimensionSize(context: Context, resId: Int): Int {
    // The resource pixel size is converted back to dp, so a dp_22 resource yields about 22
    // whatever the screen density, subject to px2dp rounding.
    return context.getResources().getDimensionPixelSize(resId).px2dp()
}
