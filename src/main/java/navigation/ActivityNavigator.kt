package navigation

import android.app.Activity
import android.content.Context
import android.os.SystemClock
import com.pelnemex.documentscan.R

/**
 * Click guard and closing helper shared by the account screens. The check names are the ones the
 * screens use; all of them are one 500 ms repeat-click guard.
 */
object ActivityNavigator {
    private const val MIN_INTERVAL = 500L
    private var lastClick = 0L

    /** True when this click follows the previous one within 500 ms (and is to be ignored). */
    @JvmStatic
    @JvmOverloads
    fun isFastClick(context: Context? = null): Boolean {
        val now = SystemClock.elapsedRealtime()
        val fast = now - lastClick < MIN_INTERVAL
        if (!fast) lastClick = now
        return fast
    }

    @JvmStatic
    fun shouldIgnoreClick(context: Context?) = isFastClick(context)

    @JvmStatic
    fun isRepeatClick() = isFastClick()

    @JvmStatic
    fun isClickBlocked() = isFastClick()

    @JvmStatic
    fun isClickBlockedFor(context: Context?) = isFastClick(context)

    @JvmStatic
    fun isLoginBlocked(context: Context?) = isFastClick(context)

    @JvmStatic
    fun isNavigationBlocked() = isFastClick()

    /** True when there is no live screen to act on. */
    @JvmStatic
    fun isContextInvalid(context: Context?): Boolean =
        context == null || (context is Activity && (context.isFinishing || context.isDestroyed))

    /** Finishes the screen with the account slide-out animation. */
    @JvmStatic
    fun finishWithAnimation(activity: Activity) {
        activity.finish()
        @Suppress("DEPRECATION")
        activity.overridePendingTransition(0, R.anim.translate_right_out)
    }

    @JvmStatic
    fun close(activity: Activity) = finishWithAnimation(activity)

    @JvmStatic
    fun closeWithAnimation(activity: Activity) = finishWithAnimation(activity)

    @JvmStatic
    fun finishActivity(activity: Activity) = finishWithAnimation(activity)
}
