package androidx.camera.core.processing

import account.model.VipInfo
import android.content.Intent
import b4.b_2
import com.pelnemex.common.business.api.AppConfig
import com.pelnemex.common.safeStartActivity
import com.pelnemex.documentscan.main.MainComposeActivity
import com.pelnemex.documentscan.main.RecommendActivity
import com.pelnemex.documentscan.ui.activity.SplashActivity
import com.pelnemex.documentscan.ui.activity.scan.ExcelPreviewActivity2
import com.pelnemex.documentscan.ui.activity.scan.TxtPreviewActivity
import com.pelnemex.documentscan.user.UserViewModel
import com.facebook.appevents.FlushReason
import com.dratalor.commondata.BaseDataManager
import com.dratalor.commondata.LoginDataManager
import com.dratalor.commondata.VipDataManager
import com.dratalor.commondata.bean.BaseUserInfo
import privacy.PrivacyManager

/**
 * Single-argument variant: c_3 is cast according to b. The last branch handles every value above
 * 7.
 */
class h_2(@JvmField val c_3: Any?,
          @JvmField val b: Int) : Runnable {
    override fun run() {
        when (b) {
            0 -> SettableSurface.c(c_3 as SettableSurface)
            1 -> SurfaceProcessorNode.b(c_3 as SurfaceProcessorNode)
            2 -> {
                val activity = c_3 as SplashActivity
                // The flag defaults to true, so the recommend check applies until the flag is
                // stored as false. RecommendActivity is opened only for overseas builds when there
                // is no VIP data or its status is not 1.
                if (com.blankj.utilcode.util.l_2.b().a.getBoolean("key_flag_show_recommend_buy", true)) {
                    if (AppConfig.distribution().isOverseas) {
                        val vipInfo: VipInfo? = VipDataManager.instance.currentData
                        if (vipInfo == null || vipInfo.status != 1) {
                            safeStartActivity(activity, Intent(activity, RecommendActivity::class.java))
                            activity.finish()
                            // Returning prevents MainComposeActivity from also being started. Both
                            // paths finish the splash activity.
                            return
                        }
                    }
                }
                safeStartActivity(activity, Intent(activity, MainComposeActivity::class.java))
                activity.finish()
            }

            3 -> ExcelPreviewActivity2.saveDocument(c_3 as ExcelPreviewActivity2)
            4 -> TxtPreviewActivity.saveOcrDocument(c_3 as TxtPreviewActivity)
            5 -> {
                val viewModel = c_3 as UserViewModel
                val dataManager: BaseDataManager<BaseUserInfo> = LoginDataManager.instance
                // A null user or an empty user_id counts as logged out.
                val isLogin = dataManager.currentData?.user_id.isNullOrEmpty().not()
                if (isLogin) {
                    val privacyManager = PrivacyManager.instance
                    // VIP data is loaded before true is posted. postValue lets this run off the
                    // main thread.
                    privacyManager.loadVip(dataManager.currentData)
                    viewModel.loginState.postValue(true)
                } else {
                    viewModel.loginState.postValue(false)
                }
            }

            6 -> {
                val reason = c_3 as FlushReason
                // The body runs only when q4.a_2.b returns false for this class. Any Throwable is
                // handed to q4.a_2.a instead of propagating.
                if (!q4.a_2.b(y3.e_2::class.java)) {
                    try {
                        y3.e_2.d(reason)
                    } catch (e: Throwable) {
                        q4.a_2.a(e, y3.e_2::class.java)
                    }
                }
            }
            7 -> {
                val observer = c_3 as j4.e_2
                if (!q4.a_2.b(j4.e_2::class.java)) {
                    try {
                        try {
                            val rootView = f4.d_2.b(observer.b.get())
                            // observer.b.get() is read twice, so both results are checked for null
                            // before the tree is walked.
                            val activity = observer.b.get()
                            if (rootView != null && activity != null) {
                                for (child in j4.c.a(rootView)) {
                                    // Children for which b_2.b returns true are skipped entirely.
                                    if (b_2.b(child)) {
                                        continue
                                    }
                                    val text = j4.c.d(child)
                                    // Only text of 1 to 300 characters is passed on. Empty or
                                    // longer text is ignored.
                                    if (text.isNotEmpty() && text.length <= 300) {
                                        j4.f.f_2.b(child, rootView, activity.localClassName)
                                    }
                                }
                            }
                        } catch (ignored: Exception) {
                            // failures while scanning the view tree are ignored
                        }
                    } catch (e: Throwable) {
                        q4.a_2.a(e, j4.e_2::class.java)
                    }
                }
            }
            else -> {
                val target = c_3 as f5.h_2
                target.d.d(g.c(target, 8))
            }
        }
    }
}
