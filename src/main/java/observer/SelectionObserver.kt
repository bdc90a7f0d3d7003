/*
 * Turns the mine page's state value into view updates: each change rewrites the name, the user and
 * VIP icons' selected flags, the buy row and the expiry line, reading the nickname and expiry from
 * LoginDataManager and VipDataManager at that moment.
 */
package observer

import android.view.View
import androidx.lifecycle.Observer
import com.dratalor.commondata.LoginDataManager
import com.dratalor.commondata.VipDataManager
import com.pelnemex.documentscan.R
import com.pelnemex.documentscan.ui.activity.mine.MineFragment
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Type 5: the mine page's state changed (0 signed out, 1 signed in, 2 VIP): name, VIP badge,
 * expiry date and buy row follow it.
 */
class SelectionObserver(private val target: Any, private val type: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val fragment = target as MineFragment
        // A null or non-Int value counts as 0, so the page falls back to the signed-out look.
        val state = value as? Int ?: 0
        fragment.viewBinding.apply {
            ivUser.isSelected = state != 0
            if (state == 0) {
                tvUserName.setText(R.string.lightpdf__user_login)
            } else {
                tvUserName.text = LoginDataManager.instance.currentData?.nickname
            }
            ivVipFlag.isSelected = state == 2
            llBuyVip.visibility = if (state == 2) View.GONE else View.VISIBLE
            val vipInfo = VipDataManager.instance.currentData
            // The date shows only for state 2 with VIP data present; state 2 without that data
            // hides it like the other states.
            if (state == 2 && vipInfo != null) {
                tvVipTime.visibility = View.VISIBLE
                // expiredAt is in seconds.
                tvVipTime.text = fragment.getString(R.string.vip_coupon_date,
                    ":" + SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(Date(vipInfo.expiredAt * 1000)))
            } else {
                tvVipTime.visibility = View.GONE
            }
        }
    }
}
