package module.user.account

import android.app.Activity
import android.content.Context
import android.graphics.Color
import app.account.report.AccountReporter
import sdk.account.core.RegionCache

/** Shared settings of the old account application (one instance for all old pages). */
class AccountApplication private constructor() {
    /** Old login and register pages close when a sign-in completes. */
    val enableAutoClose = true

    /** Whether this is the app's main process (other processes are named "package:suffix"). */
    val isMainProc: Boolean
        get() = !android.app.Application.getProcessName().orEmpty().contains(':')

    /** WeChat and QQ sign-in are offered when their app ids are set. */
    val wechatEnabled: Boolean get() = !com.pelnemex.documentscan.ThirdPartyAppIds.wechatId.isNullOrEmpty()
    val qqEnabled: Boolean get() = !com.pelnemex.documentscan.ThirdPartyAppIds.qqId.isNullOrEmpty()

    companion object {
        private val INSTANCE = AccountApplication()

        @JvmStatic
        fun getInstance() = INSTANCE
    }
}

object AccountUtils {
    @JvmStatic
    fun reportLoginFail(tag: String, loginMethod: String, reason: String, code: String) =
        AccountReporter.reportLoginFail(tag, loginMethod, reason, code, reason, code)

    /** The old pages draw under a white status bar, with dark icons when [lightStatusBar]. */
    @JvmStatic
    fun setWindowStyle(activity: Activity, lightStatusBar: Boolean) {
        activity.window.statusBarColor = Color.WHITE
        androidx.core.view.WindowCompat.getInsetsController(activity.window, activity.window.decorView).isAppearanceLightStatusBars = lightStatusBar
    }

    /** The mainland pages (captcha and phone-password login) are used in mainland China. */
    @JvmStatic
    fun isOnePassEnabled(context: Context): Boolean = RegionCache.isCnRegion(context)
}
