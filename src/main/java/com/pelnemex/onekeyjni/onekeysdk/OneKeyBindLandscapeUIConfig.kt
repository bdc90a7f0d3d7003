/*
 * Builds the landscape one-key phone-binding screen as a UIConfig. It reads dimension resources as
 * dp numbers and stacks vertical positions from them. When the popup plus a top gap is taller than
 * the usable screen height, the lower elements shift up by the overshoot. It then creates custom
 * views (a bold heading, a subtitle, back and close icons, a switch-account button) and a privacy
 * toast, and hands them with the styling values to UIConfigBuilder. The switch-account button
 * opens another activity by component name and passes the binding credentials as extras.
 */
package com.pelnemex.onekeyjni.onekeysdk

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.pelnemex.account.api.CaptchaApi
import com.pelnemex.account.ui.widget.PrivacyToastView
import com.pelnemex.common.dp2px
import com.pelnemex.common.event.LiveEventBus
import com.pelnemex.common.getScreenHeight
import com.pelnemex.common.px2dp
import com.pelnemex.common.safeStartActivity
import com.pelnemex.documentscan.R

import uiconfig.UIConfig

import config.AppConfig

import resource.ResourceHelper

import statusbar.StatusBarHelper

/**
 * oauthId, userId and token are used only as intent extras for the switch-account screen;
 * forceBind is also forwarded there, and together with isPopupMode it decides whether the close
 * icon shows.
 */
fun getBindingLandscapeDefaultUIConfig(
    oauthId: String,
    userId: String,
    token: String,
    forceBind: Boolean = false,
    isPopupMode: Boolean = false
): UIConfig {

    val context = AppConfig.appContext
    val resource = ResourceHelper.getResources(context)
    // Despite its name, this flag sets the close icon's visibility; the back icon has no
    // visibility rule.
    val isShowBackButton = isPopupMode && !forceBind
    // Each getDimensionSize result is a dp number, so views apply it through dp2px, while builder
    // properties receive it as is.
    val margin_1 = context.getDimensionSize(R.dimen.account_land_dp_1)
    val margin_5 = context.getDimensionSize(R.dimen.account_land_dp_5)
    val margin_6 = context.getDimensionSize(R.dimen.account_land_dp_6)
    val margin_8 = context.getDimensionSize(R.dimen.account_land_dp_8)
    val margin_10 = context.getDimensionSize(R.dimen.account_land_dp_10)
    val margin_12 = context.getDimensionSize(R.dimen.account_land_dp_12)
    val margin_15 = context.getDimensionSize(R.dimen.account_land_dp_15)
    // The popup height is read as a dp number and converted to pixels so it can be compared with
    // the pixel screen height below.
    val bindPhonePopupHeight =
        dp2px(context.getDimensionSize(R.dimen.account_land_dp_720))
    val popupMarginTop = dp2px(25)
    //获取导航栏高度
    val statuBarHeight = StatusBarHelper.getStatusBarHeight(context)
    val naviBarHeight = getNavigationBarHeight(context)

    // Usable height is the screen height minus the status bar and navigation bar heights.
    val screenHeight = getScreenHeight() - statuBarHeight - naviBarHeight

    // Example at density 2: 720dp becomes 1440px, plus 50px of top gap gives 1490; on a 1020px
    // usable height the overshoot is 470px, which px2dp turns into 235dp; if the popup fits, the
    // result is negative and the offset becomes 0.
    val yOffsetPx = (bindPhonePopupHeight + popupMarginTop) - screenHeight

    val yOffsetDP = if (yOffsetPx > 0) px2dp(yOffsetPx) else 0
    val margin_22 = context.getDimensionSize(R.dimen.account_land_dp_22)
    val margin_92 = context.getDimensionSize(R.dimen.account_land_dp_92)
    val margin_36 = context.getDimensionSize(R.dimen.account_land_dp_36)
    val margin_136 = context.getDimensionSize(R.dimen.account_land_dp_136)
    val margin_30 = context.getDimensionSize(R.dimen.account_land_dp_30)
    val margin_44 = context.getDimensionSize(R.dimen.account_land_dp_44)
    val margin_58 = context.getDimensionSize(R.dimen.account_land_dp_58)

    // Only layoutResult subtracts the offset, so the heading (logoY) and subtitle (titleY) stay
    // put while the title, button, switch button and privacy toast move up. With dimens of 22, 92,
    // 136, 30, 44 and 58 dp and no offset, the chain is 114, 250, 280, 324, 382.
    val layoutResult = margin_22 + margin_92 - yOffsetDP
    val logoY = margin_22 + margin_92
    val titleY = margin_22 + margin_92 + margin_36
    val subtitleY = layoutResult + margin_136
    val buttonY = subtitleY + margin_30
    val switchY = buttonY + margin_44
    val bindPhoneY = switchY + margin_58

    val margin_130 = context.getDimensionSize(R.dimen.account_land_dp_130)
    // Vertical offset for the privacy toast: 130dp below the switch-account button's top.
    val privacyTextTopMargin = bindPhoneY + margin_130
    val margin_80 = context.getDimensionSize(R.dimen.account_land_dp_80)

    val buttonWidth = context.getDimensionSize(R.dimen.account_land_dp_311)
    val buttonHeight = context.getDimensionSize(R.dimen.account_land_dp_46)
    val bindPhoneBackgroundDrawable = getDrawableCompat(context,R.drawable.account_btn_land_selector)


    // Despite the name "logo", this view is a bold centered text view showing the binding-phone
    // string, as wide as the login button.
    val logo = TextView(context)
    val logoTextSize = context.getDimensionSize(R.dimen.account_land_sp_26)
    logo.setGravity(Gravity.CENTER)
    logo.setTextColor(Color.parseColor("#2D2D33"))
    logo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, logoTextSize.toFloat())
    logo.text = resource.getString(R.string.account_center_binding_phone)
    logo.typeface = Typeface.DEFAULT_BOLD
    val logoWidth = dp2px(buttonWidth)
    val logoParams = RelativeLayout.LayoutParams(logoWidth, RelativeLayout.LayoutParams.WRAP_CONTENT)
    logoParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
    logoParams.setMargins(0, dp2px(logoY), 0, 0)
    logo.layoutParams = logoParams

    // Placed at titleY, directly under the heading, and limited to two lines.
    val subtitle = TextView(context)
    val sloganTextSize = context.getDimensionSize(R.dimen.account_land_sp_12)
    subtitle.setGravity(Gravity.CENTER)
    subtitle.setTextColor(Color.parseColor("#8C8B99"))
    subtitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sloganTextSize.toFloat())
    subtitle.maxLines = 2
    subtitle.text = resource.getString(R.string.account_binding_bindPhoneSubtitle)

    val sloganWidth = dp2px(buttonWidth)
    val sloganParams =
        RelativeLayout.LayoutParams(sloganWidth, RelativeLayout.LayoutParams.WRAP_CONTENT)
    sloganParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
    sloganParams.setMargins(0, dp2px(titleY), 0, 0)
    subtitle.layoutParams = sloganParams

    // The back icon sits at the parent's start edge, and its tap handler only cancels the toast.
    val backButton = ImageView(context)
    backButton.setImageResource(R.drawable.account_icon_back)
    backButton.setPadding(
        dp2px(margin_15),
        dp2px(margin_5),
        dp2px(margin_15),
        dp2px(margin_5)
    )
    backButton.scaleType = ImageView.ScaleType.FIT_XY
    val backParams = RelativeLayout.LayoutParams(
        dp2px(context.getDimensionSize(R.dimen.account_land_dp_42)),
        dp2px(context.getDimensionSize(R.dimen.account_land_dp_29))
    )
    backParams.addRule(RelativeLayout.ALIGN_PARENT_START)
    backParams.setMargins(dp2px(margin_8), dp2px(margin_10), 0, 0)
    backButton.layoutParams = backParams

    // The close icon mirrors the back icon's size at the end edge but uses smaller padding.
    val closeButton = ImageView(context)
    closeButton.setImageResource(R.drawable.account_icon_close)
    closeButton.setPadding(
        dp2px(margin_5),
        dp2px(margin_1),
        dp2px(margin_5),
        dp2px(margin_1),
    )
    val closeParams = RelativeLayout.LayoutParams(
        dp2px(context.getDimensionSize(R.dimen.account_land_dp_42)),
        dp2px(context.getDimensionSize(R.dimen.account_land_dp_29))
    )
    closeParams.addRule(RelativeLayout.ALIGN_PARENT_END)
    closeParams.setMargins(0, dp2px(margin_10), dp2px(margin_8), 0)
    closeButton.layoutParams = closeParams
    closeButton.visibility = if (isShowBackButton) View.VISIBLE else View.GONE


    // The switch-account button sits at bindPhoneY, below the builder's login button at switchY.
    val switchAccountButton = TextView(context)
    val textSize = context.getDimensionSize(R.dimen.account_land_sp_15)
    switchAccountButton.text = resource.getString(R.string.account_center_bind_phone_other)
    switchAccountButton.setGravity(Gravity.CENTER)
    switchAccountButton.setTextColor(Color.parseColor("#2D2D33"))
    switchAccountButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize.toFloat())
    switchAccountButton.setBackgroundResource(R.drawable.account_btn_gray_land_selector)
    val switchButtonWidth = dp2px(buttonWidth)
    val switchButtonHeight = dp2px(buttonHeight)
    val switchButtonParams =
        RelativeLayout.LayoutParams(switchButtonWidth, switchButtonHeight)
    switchButtonParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
    switchButtonParams.setMargins(
        0,
        dp2px(bindPhoneY),
        0,
        0
    )
    switchAccountButton.layoutParams = switchButtonParams

    // The x offset is a raw pixel size, while the y offset converts the dp value with dp2px.
    val toast = Toast(context)
    val toastView = PrivacyToastView(context)
    toast.view = toastView
    toast.setGravity(
        Gravity.START or Gravity.TOP,
        context.resources.getDimensionPixelSize(R.dimen.account_land_dp_15),
        dp2px(privacyTextTopMargin)
    )
    toast.duration = Toast.LENGTH_LONG

    // run returns its last expression, so landscapeUi is the UIConfig built from this builder.
    val landscapeUi = UIConfig.UIConfigBuilder().run {
        isFullScreen = true

        // 返回（左上角）＋关闭（右上角）
        addCustomView(backButton, true) { _, _ ->
            toast.cancel()
        }
        // Closing posts true on the "account_confirm_login" event before dismissing the toast.
        addCustomView(closeButton, true) { _, _ ->
            LiveEventBus.get().with("account_confirm_login").postValue(true)
            toast.cancel()
        }

        isTitleVisible = true
        isCheckBoxVisible = true
        addCustomView(logo, false) { _, _ -> }
        addCustomView(subtitle, false) { _, _ -> }

        // Builder margins are dp numbers, not pixel values converted by dp2px.
        titleTopMargin = subtitleY
        // 页面标题字体大小
        titleTextSize = context.getDimensionSize(R.dimen.account_land_sp_20)
        // 页面标题字体加粗
        isTitleBold = true
        // 页面标题字体颜色
        titleTextColor = Color.parseColor("#2D2D33")

        // The subtitle is positioned but hidden, so only the custom subtitle view shows text.
        subtitleTopMargin = buttonY
        //是否隐藏副标题
        isSubtitleVisible = false
        subtitleTextSize = context.getDimensionSize(R.dimen.account_land_sp_12)
        subtitleTextColor = Color.parseColor("#8C8B99")

        buttonTopMargin = switchY
        // 登录按钮字体大小
        buttonTextSize = context.getDimensionSize(R.dimen.account_land_sp_15)
        // 登录按钮上显示文字
        buttonText = resource.getString(R.string.account_center_bind_phone_onekey)
        // The this. prefix is needed because the local buttonWidth and buttonHeight shadow the
        // builder properties.
        this.buttonWidth = buttonWidth
        // 登录按钮字体颜色
        buttonTextColor = 0xffffffff.toInt()
        // 登录按钮尺寸
        this.buttonHeight = buttonHeight
        // 登录按钮 图片资源
        buttonBackground = bindPhoneBackgroundDrawable

        // This builds an explicit intent by class name within the app's own package, then forwards
        // the credentials, the bind scene and a false origin flag.
        addCustomView(switchAccountButton, false) { _, _ ->
            toast.cancel()
            val intent = Intent()
            //跳转绑定手机页面
            val appName =
                "com.dratalor.accountui.ui.activity.AccountBinderActivity"
            intent.setComponent(
                ComponentName(
                    context.packageName, appName
                )
            )
            intent.putExtra("extra_oauth_id", oauthId)
            intent.putExtra("extra_user_id", userId)
            intent.putExtra("extra_token", token)
            intent.putExtra("extra_force", forceBind)
            intent.putExtra("extra_scene", CaptchaApi.CaptchaScene.SCENE_BIND)
            intent.putExtra("extra_from", false)
            // The launch goes through safeStartActivity rather than context.startActivity
            // directly.
            safeStartActivity(context, intent)
        }

        // The padding order follows the builder's setPadding signature, with a 1dp value in the
        // third slot.
        isBottomLayoutVisible = false
        // 偏移量
        setPadding(
            margin_6,
            margin_6,
            margin_1,
            margin_6
        )
        privacyLeftMargin = margin_12
        privacyRightMargin = margin_12
        privacyTopMargin = 0
        privacyBottomMargin = margin_6

        // CheckBox图片资源
        checkboxUnselectedDrawable =
            getDrawableCompat(context,R.drawable.account__checkbox_unselect)
        checkboxSelectedDrawable = getDrawableCompat(context,R.drawable.account__checkbox_selected)

        // The this. prefix targets the builder property; the local privacyTextTopMargin only
        // positions the toast.
        this.privacyTextTopMargin = margin_80
        // The box starts checked, and isAutoCheck is set to false alongside.
        isPrivacyChecked = true
        // CheckBox 尺寸
        checkboxSize = context.getDimensionSize(R.dimen.account_land_dp_25)
        isAgreementTextLink = false
        isPrivacyTextVisible = true
        toastWindow = toast

        // 登录按钮是否显示
        isLoginButtonVisible = true
        privacyTextSize = context.getDimensionSize(R.dimen.account_land_sp_10)

        privacyTextColor = Color.parseColor("#8C8B99")
        privacyLinkColor = getColorValue(context,R.color.account_text_color_privacy)

        isAutoCheck = false
        // 设置隐私条款文字内容
        setPrivacyText(resource.getString(R.string.account_agree_and_read), "", "")
        UIConfig(this)
    }

    return landscapeUi
}

/**
 * Passes a null theme to Resources.getDrawable, and the lint warning about compat loading is
 * suppressed.
 */
@SuppressLint("UseCompatLoadingForDrawables")
private fun getDrawableCompat(context: Context,drawableRes: Int): Drawable {
   return context.resources.getDrawable(drawableRes, null)
}

/**
 * Resolves the color with a null theme, so themed color attributes are not applied.
 */
private fun getColorValue(context: Context,colorRes: Int) : Int {
    return context.resources.getColor(colorRes, null)
}


/**
 * Converts the resource's pixel size back to dp through px2dp; callers run the result through
 * dp2px again for views, so rounding can differ from the raw pixel size.
 */
private fun Context.getDimensionSize(dimenResId: Int) : Int {
    return px2dp(resources.getDimensionPixelSize(dimenResId))
}
