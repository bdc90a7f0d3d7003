package util

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import androidx.core.view.WindowCompat

/** Status bar helpers for the activities: transparency, icon colour, height. */
object StatusBarUtil {

    /** Lets the content of [activity] keep (true) or drop (false) room for the system bars. */
    @JvmStatic
    fun setRootViewFitsSystemWindows(activity: Activity, fitSystemWindows: Boolean) {
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        content?.getChildAt(0)?.fitsSystemWindows = fitSystemWindows
        WindowCompat.setDecorFitsSystemWindows(activity.window, fitSystemWindows)
    }

    /** Draws the content under a transparent status bar. */
    @JvmStatic
    fun setTranslucentStatus(activity: Activity) {
        activity.window.statusBarColor = Color.TRANSPARENT
    }

    /** Dark status bar icons (for light backgrounds) when [dark], light icons otherwise. */
    @JvmStatic
    fun setStatusBarDarkTheme(activity: Activity, dark: Boolean): Boolean {
        WindowCompat.getInsetsController(activity.window, activity.window.decorView)
            .isAppearanceLightStatusBars = dark
        return true
    }

    /** A light status bar has dark icons. */
    @JvmStatic
    fun setLightStatusBar(activity: Activity, light: Boolean) {
        setStatusBarDarkTheme(activity, light)
    }

    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}
