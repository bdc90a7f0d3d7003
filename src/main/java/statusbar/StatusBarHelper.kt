package statusbar

import android.content.Context

/** The status bar height under the name the one-key login layout reads it by. */
object StatusBarHelper {
    @JvmStatic
    fun getStatusBarHeight(context: Context): Int = util.StatusBarUtil.getStatusBarHeight(context)
}
