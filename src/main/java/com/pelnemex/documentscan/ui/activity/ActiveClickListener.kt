package com.pelnemex.documentscan.ui.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import com.pelnemex.common.SpUtils
import com.pelnemex.documentscan.databinding.ActivityMainBinding
import com.pelnemex.documentscan.databinding.ActivityVipBinding
import com.pelnemex.documentscan.ui.activity.vip.ActiveCodeActivity
import com.pelnemex.documentscan.ui.activity.vip.VipActivity
import com.dratalor.accountui.util.AccountStartUtil
import session.AppConstants

/**
 * Type 0: the documents tab of MainActivity (MainActivity, its binding). Type 1: the activation
 * code row of the mine page (activity, fragment): the code screen when signed in, else sign-in.
 * Type 5: the coupon of the VIP page (VipActivity, its binding) is taken.
 */
class ActiveClickListener(private val target: Any, private val other: Any, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> showMainTab(target as MainActivity, other as ActivityMainBinding, 1)
            1 -> {
                val activity = target as Activity
                if (AppConstants.UserSession.isLogin()) {
                    activity.startActivity(Intent(activity, ActiveCodeActivity::class.java))
                } else {
                    AccountStartUtil.startLogin(activity)
                }
            }
            else -> {
                val activity = target as Activity
                val binding = other as ActivityVipBinding
                SpUtils.putBoolean(activity, "sp_received_key", true)
                SpUtils.putLong(activity, "sp_receive_time_key", System.currentTimeMillis())
                binding.tvReceiveCoupon.visibility = View.GONE
                binding.ivReceived.visibility = View.VISIBLE
                (activity as VipActivity).viewModel.couponLiveData.value = true
            }
        }
    }
}
