package callback

import android.content.Context
import com.pelnemex.common.logger.Logger
import com.pelnemex.common.util.ToastUtil
import com.pelnemex.documentscan.R
import sync.VipSyncManager

/** The older VIP page's VIP reload after a purchase: tells the user once the account is VIP. */
class PaymentCallback : VipSyncManager.Callback {
    override fun onSynced(context: Context, synced: Boolean, vip: Boolean) {
        Logger.d("PaymentCallback", "vip sync: synced=$synced vip=$vip")
        if (vip) ToastUtil.showSafe(context, context.getString(R.string.key_paySuccess))
    }
}
