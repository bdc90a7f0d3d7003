/*
 * Builds the configuration for a full-screen one-key phone binding screen. Dimension resources are
 * read as dp counts. The top offsets of the title, subtitle, one-key button, other-way button and
 * privacy toast each add to the one before, and part of that stack moves up when the usable screen
 * is shorter than a fixed target height. The function then creates the custom views and registers
 * them, with their click handlers, on a UIConfig builder. The values the builder receives stay in
 * dp, while the views' own layout params get them converted with dp2px.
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
import com.pelnemex.common.getScreenHeight
import com.pelnemex.common.px2dp
import com.pelnemex.common.safeStartActivity
import com.pelnemex.common.event.LiveEventBus
import com.pelnemex.documentscan.R
import config.AppConfig
import resource.ResourceHelper
import statusbar.StatusBarHelper
import uiconfig.UIConfig

/**
 * oauthId, userId and token are used only by the other-way button, which forwards them to the
 * binder activity. The close icon shows only when closeButtonVisible is true and forceChose is
 * false, so forceChose=true hides it whatever closeButtonVisible says.
 */
fun getBindingDefaultUIConfig(
    oauthId: String, userId: String, token: String,
    forceChose: Boolean = false,
    closeButtonVisible: Boolean = false
): UIConfig {
    // The custom views and the toast below are all created with this one context.
    val context = AppConfig.context

    // Strings come from these resources, while dimensions, drawables and colours are read through
    // context.resources in the helpers.
    val resources = ResourceHelper.getResources(context)
    // 关闭按钮的可见性
    val b2 = closeButtonVisible && !forceChose

    // These dp counts go to the padding and margins of the corner icons and to the checkbox area
    // of the builder.
    val dp1 = getDimensionSize(context, R.dimen.account_dp_1)
    val dp4 = getDimensionSize(context, R.dimen.account_dp_4)
    val dp5 = getDimensionSize(context, R.dimen.account_dp_5)
    val dp6 = getDimensionSize(context, R.dimen.account_dp_6)
    val dp8 = getDimensionSize(context, R.dimen.account_dp_8)
    val dp10 = getDimensionSize(context, R.dimen.account_dp_10)
    val dp12 = getDimensionSize(context, R.dimen.account_dp_12)
    val dp15 = getDimensionSize(context, R.dimen.account_dp_15)

    // Both sides of the comparison below are in pixels: the target height is 25 dp plus the
    // account_dp_720 dimension, and the usable height is the screen minus the status and
    // navigation bars.
    val maxHeight720 = dp2px(getDimensionSize(context, R.dimen.account_dp_720))
    val maxHeight = dp2px(25) + maxHeight720
    // 去掉状态栏和导航栏后的可用高度
    val screenHeight =
        getScreenHeight() - StatusBarHelper.getStatusBarHeight(context) - getNavigationBarHeight(context)
    // A positive difference means the screen is short. For example, a 100 px shortfall becomes hd
    // = px2dp(100) dp; a zero or negative difference leaves hd at 0.
    val heightDiff = maxHeight - screenHeight
    // 可用高度不足时，一键绑定区域上移的距离
    val hd = if (heightDiff > 0) px2dp(heightDiff) else 0

    // 构造界面布局的相关数据
    var titleTopMargin = getDimensionSize(context, R.dimen.account_dp_22) +
            getDimensionSize(context, R.dimen.account_dp_92)

    // The custom subtitle view sits a fixed step below the custom title, and neither of them uses
    // hd.
    var subtitleTopMargin = getDimensionSize(context, R.dimen.account_dp_36) + titleTopMargin

    // hd is subtracted only here, so titleTop and every offset chained from it shift up. That
    // covers the builder's subtitle, the one-key button, the other-way button and the toast. For
    // example, with titleTopMargin 114 and hd 20, titleTop is the account_dp_136 value plus 94.
    var titleTop = getDimensionSize(context, R.dimen.account_dp_136) + (titleTopMargin - hd)

    // Each step below adds a fixed gap to the previous offset, so changing titleTop moves the
    // whole chain.
    var subtitleTop = getDimensionSize(context, R.dimen.account_dp_30) + titleTop

    // Passed to the builder as the one-key button's top offset.
    var onekeyButtonTopMargin =
        getDimensionSize(context, R.dimen.account_dp_44) + subtitleTop

    // Keeps the other-way button one gap below the one-key button.
    var otherButtonTopMargin =
        getDimensionSize(context, R.dimen.account_dp_58) + onekeyButtonTopMargin

    // Used as the toast's vertical offset after conversion to pixels.
    var toastTopMargin =
        getDimensionSize(context, R.dimen.account_dp_130) + otherButtonTopMargin


    // Unlike the offsets above, this is not chained and does not follow hd.
    var privacyTopMargin = getDimensionSize(context, R.dimen.account_dp_80)
    // 图片引用
    var loginAnimationDrawable =
        getDrawable2(context, R.drawable.account_btn_selector)

    // 构造需要设置的宽度 长度
    val onekeyButtonWidth = getDimensionSize(context, R.dimen.account_dp_311)
    // This height is also used for the other-way button, so the two buttons match.
    val onekeyButtonHeight = getDimensionSize(context, R.dimen.account_dp_46)

    // The number is a dp count from getDimensionSize that already includes the user's font
    // scale, so it is applied in DIP units to scale only once.
    var hsp9 = getDimensionSize(context, R.dimen.account_sp_26).toFloat()
    // The screen's heading is a custom view placed by titleTopMargin, not by the shifted titleTop
    // that the builder's own title gets.
    var squareTextView = TextView(context)
    squareTextView.gravity = Gravity.CENTER // 文字居中
    squareTextView.setTextColor(Color.parseColor("#2D2D33"))
    squareTextView.setTextSize(
        TypedValue.COMPLEX_UNIT_DIP,
        hsp9
    )
    // 设置文字
    squareTextView.text = resources.getString(R.string.account_center_binding_phone)
    // The heading is bold and has the same colour as the builder title.
    squareTextView.setTypeface(Typeface.DEFAULT_BOLD)
    // The width matches the one-key button, so wrapped text lines up with the buttons.
    val layoutParams1 = RelativeLayout.LayoutParams(
        dp2px(onekeyButtonWidth),
        RelativeLayout.LayoutParams.WRAP_CONTENT
    )
    layoutParams1.addRule(RelativeLayout.CENTER_HORIZONTAL)
    layoutParams1.setMargins(0, dp2px(titleTopMargin), 0, 0)
    squareTextView.layoutParams = layoutParams1

    // Like the heading size, this dp count already includes font scale and is applied in DIP
    // units.
    var subtitleTextSize =
        getDimensionSize(context, R.dimen.account_sp_12).toFloat()
    // 创建一个TextView对象
    var subtitleTextView = TextView(context)
    subtitleTextView.gravity = Gravity.CENTER // 文字居中
    subtitleTextView.setTextColor(Color.parseColor("#8C8B99"))
    subtitleTextView.setTextSize(
        TypedValue.COMPLEX_UNIT_DIP,
        subtitleTextSize
    )
    // 设置文字
    subtitleTextView.maxLines = 2
    // The text can wrap onto at most two lines.
    subtitleTextView.text =
        resources.getString(R.string.account_binding_bindPhoneSubtitle)
    val layoutParams11 = RelativeLayout.LayoutParams(
        dp2px(onekeyButtonWidth),
        RelativeLayout.LayoutParams.WRAP_CONTENT,
    )
    layoutParams11.addRule(RelativeLayout.CENTER_HORIZONTAL)
    layoutParams11.setMargins(0, dp2px(subtitleTopMargin), 0, 0)
    subtitleTextView.layoutParams = layoutParams11

    // 返回图标
    val imageView3 = ImageView(context)
    // 设置ImageView要显示的图片资源
    imageView3.setImageResource(R.drawable.account_icon_back)
    // The padding shrinks the back icon inside its 42 by 29 box, which enlarges the touch area.
    imageView3.setPadding(
        dp2px(dp15),
        dp2px(dp5),
        dp2px(dp15),
        dp2px(dp5)
    )
    // FIT_XY stretches the image to fill the space left inside the padding.
    imageView3.scaleType = ImageView.ScaleType.FIT_XY
    // 创建LayoutParams对象并设置大小
    val layoutParams3 = RelativeLayout.LayoutParams(
        dp2px(getDimensionSize(context, R.dimen.account_dp_42)),
        dp2px(getDimensionSize(context, R.dimen.account_dp_29))
    )
    // 对于左上角，我们需要对齐父布局的左侧
    layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_START)
    // The start and top margins mirror those of the close icon on the other side.
    layoutParams3.setMargins(
        dp2px(dp8),
        dp2px(dp10),
        0, 0
    )
    // 应用这个布局参数到ImageView
    imageView3.layoutParams = layoutParams3


    // 关闭图标
    val imageView2 = ImageView(context)
    // 设置ImageView要显示的图片资源
    imageView2.setImageResource(R.drawable.account_icon_close)
    // The close icon gets less padding than the back icon, so it draws larger in a box of the same
    // size.
    imageView2.setPadding(
        dp2px(dp5),
        dp2px(dp4),
        dp2px(dp5),
        dp2px(dp4)
    )
    // 创建LayoutParams对象并设置大小
    val layoutParams2 = RelativeLayout.LayoutParams(
        dp2px(getDimensionSize(context, R.dimen.account_dp_42)),
        dp2px(getDimensionSize(context, R.dimen.account_dp_29))
    )
    // 对于右上角，我们需要对齐父布局的右侧
    layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_END)
    // The end and top margins mirror those of the back icon.
    layoutParams2.setMargins(
        0,
        dp2px(dp10),
        dp2px(dp8),
        0
    )
    // 应用这个布局参数到ImageView
    imageView2.layoutParams = layoutParams2
    // 根据条件设置可见性
    imageView2.visibility = if (b2) View.VISIBLE else View.GONE

    // 其他方式绑定手机
    var imageViewOther = TextView(context)
    // This text view works as the secondary button and takes the one-key button's width and
    // height.
    imageViewOther.text =
        resources.getString(R.string.account_center_bind_phone_other)
    imageViewOther.gravity = Gravity.CENTER // 文字居中
    imageViewOther.setTextColor(Color.parseColor("#2D2D33"))
    imageViewOther.setTextSize(
        TypedValue.COMPLEX_UNIT_DIP,
        getDimensionSize(context, R.dimen.account_sp_15).toFloat(),
    )
    // The selector background gives the button its pressed and normal states.
    imageViewOther.setBackgroundResource(R.drawable.account_btn_gray_selector)
    // 创建LayoutParams对象并设置大小
    val layoutParamsOther = RelativeLayout.LayoutParams(
        dp2px(onekeyButtonWidth),
        dp2px(onekeyButtonHeight)
    )
    layoutParamsOther.addRule(RelativeLayout.CENTER_HORIZONTAL)
    // It is positioned from otherButtonTopMargin, so it moves with hd.
    layoutParamsOther.setMargins(0, dp2px(otherButtonTopMargin), 0, 0)
    imageViewOther.layoutParams = layoutParamsOther

    // One toast built on PrivacyToastView is handed to the builder and cancelled in each custom
    // click handler.
    val toast = Toast(context)
    val privacyToastView = PrivacyToastView(context)
    toast.view = privacyToastView
    // The horizontal offset comes straight from getDimensionPixelSize in pixels, while the
    // vertical offset converts the dp chain value with dp2px.
    toast.setGravity(
        Gravity.TOP or Gravity.START,
        context
            .resources
            .getDimensionPixelSize(R.dimen.account_dp_15),
        dp2px(toastTopMargin)
    )
    // A long duration keeps the toast up until it times out or a handler cancels it.
    toast.duration = Toast.LENGTH_LONG

    // Builder setters receive dp counts directly.
    val uiConfigBuilder = UIConfig.UIConfigBuilder()
        .setFullScreen(true)
        .addView(imageView3, true) { _, _ ->
            toast.cancel()
        }
        .addView(imageView2, true) { _, _ ->
            LiveEventBus.get().with("account_confirm_login")
                .postValue(true)
            // Before cancelling the toast, the close icon's handler posts true on the
            // "account_confirm_login" channel. The back icon's handler only cancels the toast.
            toast.cancel()
        }
        .setNavigationVisible(true)
        .setCheckboxEnabled(true)
        .addView(squareTextView, false) { _, _ -> }
        .addView(subtitleTextView, false) { _, _ -> }
        .setTitleTopMargin(titleTop)
        .setTitleTextSize(
            getDimensionSize(
                context,
                R.dimen.account_sp_20
            )
        )
        .setTitleVisible(true)
        .setTitleTextColor(Color.parseColor("#2D2D33"))
        .setSubtitleTopMargin(subtitleTop)
        .setSubtitleBold(false)
        .setSubtitleTextSize(
            getDimensionSize(
                context,
                R.dimen.account_sp_12
            )
        )
        .setSubtitleTextColor(Color.parseColor("#8C8B99"))
        .setOnekeyButtonTopMargin(onekeyButtonTopMargin)
        .setOnekeyButtonTextSize(
            getDimensionSize(
                context,
                R.dimen.account_sp_15
            )
        )
        .setOnekeyButtonText(resources.getString(R.string.account_center_bind_phone_onekey))
        .setOnekeyButtonWidth(onekeyButtonWidth)
        .setOnekeyButtonTextColor(Color.WHITE)
        .setOnekeyButtonHeight(onekeyButtonHeight)
        .setOnekeyButtonBackground(loginAnimationDrawable)
        .addView(imageViewOther, false) { _, _ ->
            toast.cancel()
            // The intent names its target by package name and class string rather than by a class
            // reference.
            val intent = Intent()
            intent.setComponent(
                ComponentName(
                    context.getPackageName(), "com.dratalor.accountui.ui.activity.AccountBinderActivity"
                )
            )
            // The caller's ids, token and force flag go through unchanged, and the scene is fixed
            // to binding.
            intent.putExtra("extra_oauth_id", oauthId)
            intent.putExtra("extra_user_id", userId)
            intent.putExtra("extra_token", token)
            intent.putExtra("extra_force", forceChose)
            intent.putExtra("extra_scene", CaptchaApi.CaptchaScene.SCENE_BIND)
            // extra_from is always false from this screen.
            intent.putExtra("extra_from", false)
            // The launch goes through the shared safeStartActivity helper with the same context
            // that built the views.
            safeStartActivity(context, intent)
        }
        .setCheckboxChecked(false)
        .setPadding(
            dp6,
            dp6,
            dp1,
            dp6,
        )
        .setCheckboxWidth(dp12)
        .setCheckboxHeight(dp12)
        .setPrivacyWidth(0)
        .setCheckboxTextMarginStart(dp6)
        .setCheckboxUnselectedDrawable(getDrawable2(context, R.drawable.account__checkbox_unselect))
        .setCheckboxSelectedDrawable(getDrawable2(context, R.drawable.account__checkbox_selected))
        .setPrivacyTopMargin(privacyTopMargin)
        .setPrivacyTopMarginEnabled(true)
        .setPrivacyMargin(getDimensionSize(context, R.dimen.account_dp_25))
        .setCheckboxVisible(false)
        .setTransparentBackground(true)
        .setToast(toast)
        .setPrivacyEnabled(true)
        .setPrivacyTextSize(
            getDimensionSize(
                context,
                R.dimen.account_sp_10
            )
        )
        .setPrivacyTextColor(
            Color.parseColor("#8C8B99"),
            getColor2(context, R.color.account_text_color_privacy)
        )
        .setPrivacyUnderlined(false)
        .setPrivacyText(
            resources.getString(R.string.account_agree_and_read),
            "",
            ""
        )
    // The finished builder is wrapped in the UIConfig that is returned.
    return UIConfig(uiConfigBuilder)
}

/**
 * Passing a null theme loads the drawable without resolving theme attributes. The annotation
 * silences the lint check for this non-compat call.
 */
@SuppressLint("UseCompatLoadingForDrawables")
private fun getDrawable2(context: Context, resID: Int): Drawable {
    return context.getResources().getDrawable(resID, null)
}

/**
 * getDimensionPixelSize rounds to whole pixels, and px2dp turns that into a dp count. For example,
 * a 15 dp dimension at density 3 gives 45 px and comes back as 15, which callers convert to pixels
 * again with dp2px where they need them.
 */
private fun getDimensionSize(context: Context, id: Int): Int {
    val height = context
        .resources
        .getDimensionPixelSize(id)
    return px2dp(height)
}

/**
 * The colour is resolved with a null theme. It is used as the second privacy text colour.
 */
private fun getColor2(context: Context, id: Int): Int {
    return context.getResources().getColor(id, null)
}
