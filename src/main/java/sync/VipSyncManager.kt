package sync

import android.annotation.SuppressLint
import android.content.Context
import com.dratalor.commondata.LoginDataManager
import com.dratalor.commondata.VipDataManager
import com.pelnemex.common.Thread.ThreadManager
import privacy.PrivacyManager

/**
 * Reloads the signed-in user's VIP status from the VIP server after a purchase (saved in
 * VipDataManager, which the VIP screens observe) and tells [callback] the result.
 */
class VipSyncManager private constructor(val context: Context) {
    fun interface Callback {
        /** [vip] is true when the reloaded status is VIP; [synced] false when the reload failed. */
        fun onSynced(context: Context, synced: Boolean, vip: Boolean)
    }

    var callback: Callback? = null

    fun setVipInfoListener(listener: Callback?) {
        callback = listener
    }

    /** The reload goes by the stored user's API token; the ids name the account it is for. */
    fun syncVipInfo(identityToken: String?, userId: String?) {
        ThreadManager.getLongPool().execute {
            val user = LoginDataManager.instance.currentData
            val synced = user != null && (userId.isNullOrEmpty() || user.user_id == userId) &&
                PrivacyManager.instance.loadVip(user)
            callback?.onSynced(context, synced, VipDataManager.instance.currentData?.status == 1)
        }
    }

    fun loadVipInfo(identityToken: String?, userId: String?) = syncVipInfo(identityToken, userId)

    companion object {
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: VipSyncManager? = null

        @JvmStatic
        fun getInstance(context: Context): VipSyncManager =
            instance ?: synchronized(this) {
                instance ?: VipSyncManager(context.applicationContext).also { instance = it }
            }
    }
}
