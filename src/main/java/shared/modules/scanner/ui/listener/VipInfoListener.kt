package shared.modules.scanner.ui.listener

import android.content.Context
import com.pelnemex.common.logger.Logger
import sync.VipSyncManager

/** The recommend VIP page's VIP reload after a purchase: the result is logged; the page closes by VipManager. */
class VipInfoListener : VipSyncManager.Callback {
    override fun onSynced(context: Context, synced: Boolean, vip: Boolean) =
        Logger.d("VipInfoListener", "vip reload: synced=$synced vip=$vip")
}
