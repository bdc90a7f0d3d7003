/*
 * Gathers small helpers of the old register page, mostly forwarding to the user account module,
 * the region cache and the reporter. It also keeps one tap clock shared by every caller of
 * isFastClick.
 */
package lib.base.account

import android.app.Activity
import android.content.Context
import android.os.SystemClock
import android.widget.TextView
import app.account.report.AccountReporter
import com.pelnemex.common.logger.Logger
import module.user.account.AccountUtils as UserAccountUtils
import sdk.account.core.RegionCache
import sdk.account.core.setBackText

typealias AccountApplication = module.user.account.AccountApplication

/** Helpers of the old register page. */
object AccountUtils {
    private var lastClick = 0L

    fun setLightStatusBar(activity: Activity, light: Boolean) = UserAccountUtils.setWindowStyle(activity, light)

    fun setPingFangSemibold(textView: TextView) = textView.setBackText()

    /** True for a second tap within 500 ms of the last one. */
    fun isFastClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        // With taps at 1000 ms and 1300 ms, the second returns true. The clock moves on every
        // call, so taps 400 ms apart all count as fast.
        val fast = now - lastClick < 500
        lastClick = now
        return fast
    }

    fun isDomestic(context: Context) = RegionCache.isCnRegion(context)

    fun logSuccess(tag: String, method: String, register: Boolean) {
        Logger.d(tag, "success: $method")
        // Only registrations are reported; sign-ins are only logged.
        if (register) AccountReporter.reportRegisterSuccess(method)
    }

    fun logFailure(tag: String, method: String, reason: String, code: String) =
        AccountReporter.reportLoginFail(tag, method, reason, code, reason, code)
}
