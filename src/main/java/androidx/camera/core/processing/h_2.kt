/*
 * Runs one of nine deferred tasks chosen by b on the single payload c_3, cast per branch. Branches
 * 0 and 1 pass it to camera processing classes, 2 leaves the splash screen, 3 clicks the done view
 * of ExcelPreviewActivity2, 4 calls saveDocumentInBackground, 5 publishes whether a user is logged
 * in, and the remaining three call library methods reflectively. Each run performs exactly one
 * branch and no state is shared between them.
 */
package androidx.camera.core.processing

import account.model.VipInfo
import android.content.Intent
import com.pelnemex.common.business.api.AppConfig
import com.pelnemex.common.safeStartActivity
import com.pelnemex.documentscan.main.MainComposeActivity
import com.pelnemex.documentscan.main.RecommendActivity
import com.pelnemex.documentscan.ui.activity.SplashActivity
import com.pelnemex.documentscan.ui.activity.scan.ExcelPreviewActivity2
import com.pelnemex.documentscan.ui.activity.scan.TxtPreviewActivity
import com.pelnemex.documentscan.user.UserViewModel
import com.blankj.utilcode.util.SPUtils
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.dratalor.commondata.BaseDataManager
import com.dratalor.commondata.LoginDataManager
import com.dratalor.commondata.VipDataManager
import com.dratalor.commondata.bean.BaseUserInfo
import privacy.PrivacyManager

class h_2(@JvmField val c_3: Any?,
          @JvmField val b: Int) : Runnable {
    override fun run() {
        when (b) {
            0 -> SettableSurface.c(c_3 as SettableSurface)
            1 -> SurfaceProcessorNode.b(c_3 as SurfaceProcessorNode)
            2 -> {
                val activity = c_3 as SplashActivity
                // The flag defaults to true when the key was never stored, so such users are
                // checked for the recommendation screen; once it is false the main screen always
                // follows.
                if (SPUtils.getInstance().getBoolean("key_flag_show_recommend_buy", true)) {
                    if (AppConfig.distribution().isOverseas) {
                        val vipInfo: VipInfo? = VipDataManager.instance.currentData
                        // Example: overseas, flag unset and no VIP data gives RecommendActivity,
                        // while status 1 falls through to MainComposeActivity; builds that are not
                        // overseas never reach RecommendActivity.
                        if (vipInfo == null || vipInfo.status != 1) {
                            safeStartActivity(activity, Intent(activity, RecommendActivity::class.java))
                            // Each route finishes the splash activity after starting the next
                            // screen, so it is removed from the back stack.
                            activity.finish()
                            return
                        }
                    }
                }
                safeStartActivity(activity, Intent(activity, MainComposeActivity::class.java))
                activity.finish()
            }

            // callOnClick runs the view's click listener; it goes through runOnUiThread because
            // views must be touched on the main thread and this task may run elsewhere.
            3 -> (c_3 as ExcelPreviewActivity2).run { runOnUiThread { viewBinding.tvDone.callOnClick() } }
            4 -> (c_3 as TxtPreviewActivity).saveDocumentInBackground()
            5 -> {
                val viewModel = c_3 as UserViewModel
                val dataManager: BaseDataManager<BaseUserInfo> = LoginDataManager.instance
                // A null currentData, or a null or empty user_id, counts as logged out.
                val isLogin = dataManager.currentData?.user_id.isNullOrEmpty().not()
                if (isLogin) {
                    val privacyManager = PrivacyManager.instance
                    // loadVip runs before true is posted, so observers see the login only after it
                    // returns; postValue can be called from any thread and delivers on the main
                    // thread.
                    privacyManager.loadVip(dataManager.currentData)
                    viewModel.loginState.postValue(true)
                } else {
                    viewModel.loginState.postValue(false)
                }
            }

            // 6, 7 and the last branch run library tasks that are private to the library (under
            // the library's own crash shield): they are called on the library class.
            // 6: Facebook AppEventQueue's flush of the given FlushReason (both internal to the SDK).
            6 -> Class.forName("com.facebook.appevents.AppEventQueue")
                .getMethod("flushAndWait", Class.forName("com.facebook.appevents.FlushReason")).invoke(null, c_3)
            // 7: Facebook ViewObserver's scan of the activity's clickable views for suggested events.
            7 -> Class.forName("com.facebook.appevents.suggestedevents.ViewObserver").let { it.getDeclaredMethod("process\$lambda-0", it) }
                .apply { isAccessible = true }.invoke(null, c_3)
            // Else: datatransport WorkInitializer's scheduling of the stored contexts, under its guard.
            else -> WorkInitializer::class.java.getDeclaredMethod("lambda\$ensureContextsScheduled\$1")
                .apply { isAccessible = true }.invoke(c_3 as WorkInitializer)
        }
    }
}
