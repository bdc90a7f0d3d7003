package androidx.camera.camera2.internal

import com.dratalor.commondata.LoginDataManager
import privacy.PrivacyManager

/**
 * The maker's static holder that R8 placed in this package. d runs once at start on a worker
 * thread: for a signed-in user it refreshes the stored VIP state from the server.
 */
object g_2 {
    @JvmField
    val d = Runnable {
        val user = LoginDataManager.instance.currentData
        if (!user?.user_id.isNullOrEmpty()) {
            PrivacyManager.SingletonHolder.instance.loadVip(user)
        }
    }
}
