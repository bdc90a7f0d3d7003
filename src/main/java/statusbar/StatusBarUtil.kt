package statusbar

import android.app.Activity
import android.content.Context
import androidx.core.view.WindowCompat

/** The status bar helpers under the names some screens call; the work is util.StatusBarUtil's. */
object StatusBarUtil {
    @JvmStatic
    fun getStatusBarHeight(context: Context): Int = util.StatusBarUtil.getStatusBarHeight(context)

    /** Dark icons (for a light background) when [light]. */
    @JvmStatic
    fun setStatusBarLightMode(activity: Activity, light: Boolean) = util.StatusBarUtil.setLightStatusBar(activity, light)

    /** A transparent status bar with the content drawn under it. */
    @JvmStatic
    fun setTransparentStatusBar(activity: Activity) {
        WindowCompat.setDecorFitsSystemWindows(activity.window, false)
        util.StatusBarUtil.setTranslucentStatus(activity)
    }

    @JvmStatic
    fun setFitSystem(activity: Activity, fitSystemWindows: Boolean) =
        util.StatusBarUtil.setRootViewFitsSystemWindows(activity, fitSystemWindows)

    @JvmStatic
    fun setTranslucent(activity: Activity) = util.StatusBarUtil.setTranslucentStatus(activity)

    @JvmStatic
    fun setDark(activity: Activity, dark: Boolean) = util.StatusBarUtil.setStatusBarDarkTheme(activity, dark)

    @JvmStatic
    fun setColor(activity: Activity, color: Int) {
        activity.window.statusBarColor = color
    }
}
