package state

import android.view.View
import androidx.lifecycle.Observer
import com.pelnemex.common.LocalEnvUtil
import com.pelnemex.documentscan.ui.fragment.HomeFragment
import language.LanguageHelper

/** Type 8: the VIP state of the XML home changed; VIP badge and coupon hints follow it. */
class StateObserver(private val target: Any, private val type: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val fragment = target as HomeFragment
        val isVip = value == true
        fragment.viewBinding.apply {
            ivVip.isSelected = isVip
            tvCouponTips.visibility = if (isVip || LanguageHelper.getLanguage() != "hk") View.INVISIBLE else View.VISIBLE
            vSharp.visibility = if (isVip || !LocalEnvUtil.isCN()) View.INVISIBLE else View.VISIBLE
        }
    }
}
