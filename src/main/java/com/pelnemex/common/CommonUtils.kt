/*
 * Top-level helpers for starting activities from any context, converting between dp and px using
 * the app's display density, and reading the screen size and DPI from the real display metrics.
 */
package com.pelnemex.common

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.DisplayMetrics
import android.view.WindowManager

fun safeStartActivity(context: Context?, intent: Intent) {
    // A null context is ignored without any error.
    if (context != null) {
        if (context !is Activity) {
            //If you are going to start an activity from an service, you need to add a flag
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}

/** The same, called on the context. */
@JvmName("safeStartActivityFrom")
fun Context?.safeStartActivity(intent: Intent) = safeStartActivity(this, intent)

fun safeStartActivity(context: Context?, cls: Class<*>) {
    if (context != null) {
        safeStartActivity(context, Intent(context, cls))
    }
}

/**
 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
 */
fun dip2px(dpValue: Float): Int {
    val scale = CommonApplication.getContext().resources.displayMetrics.density
    // Adding 0.5 before truncating rounds to the nearest pixel: at density 2.75, 10dp gives 27.5 +
    // 0.5, which truncates to 28 px.
    return (dpValue * scale + 0.5f).toInt()
}

fun Number.dp2px(): Int {
    return  dip2px(this.toFloat())
}

@JvmName("dp2pxOf")
fun dp2px(value: Number): Int = value.dp2px()

fun getScreenDpi(): Int {
    return getPhoneDisplayMetrics().densityDpi
}

fun getScreenHeight(): Int {
    return getPhoneDisplayMetrics().heightPixels
}

fun getScreenWidth(): Int {
    return getPhoneDisplayMetrics().widthPixels
}

/**
 * getRealMetrics covers the full physical display, including system bars, not just the app window.
 */
private fun getPhoneDisplayMetrics(): DisplayMetrics {
    val dm = DisplayMetrics()
    val windowManager: WindowManager =
        CommonApplication.getContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
    windowManager.defaultDisplay.getRealMetrics(dm)
    return dm
}

/**
 * A null Boolean becomes defaultValue, which is false unless given.
 */
fun Boolean?.isTrue(defaultValue: Boolean = false): Boolean {
    return this ?: defaultValue
}

fun px2dip(pxValue: Float): Int {
    val scale = CommonApplication.getContext().resources.displayMetrics.density
    // Uses the same rounding: at density 2.75, 55 px gives 20 + 0.5, which truncates to 20 dp.
    return (pxValue / scale + 0.5f).toInt()
}

fun Number.px2dp(): Int {
    return px2dip(this.toFloat())
}

@JvmName("px2dpOf")
fun px2dp(value: Number): Int = value.px2dp()
