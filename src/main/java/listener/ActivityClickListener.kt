package listener

import android.app.Activity
import android.view.View
import com.dratalor.accountui.util.AccountStartUtil
import com.pelnemex.documentscan.ui.activity.vip.VipActivity

/**
 * Rows of the mine page (target its activity). Type 0: the user/VIP bar signs in when signed
 * out and opens the VIP page otherwise. Type 1: the buy row opens the VIP page.
 */
class ActivityClickListener(private val target: Any, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val activity = target as Activity
        if (type == 0 && !account.AppConstants.UserSession.isLogin()) {
            AccountStartUtil.startLogin(activity)
        } else {
            VipActivity.start(activity)
        }
    }
}
