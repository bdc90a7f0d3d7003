package com.pelnemex.documentscan.camera

import android.os.Bundle
import androidx.lifecycle.Observer
import com.pelnemex.common.business.api.AppConfig
import com.pelnemex.documentscan.main.RecommendActivity

/**
 * type decides how target and value are cast; a mismatched pair throws ClassCastException.
 */
class DispatchingObserver(private val target: Any, private val type: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (type) {
            0 -> CameraActivity.onResetFlagChanged(target as CameraActivity, value as Boolean)

            1 -> {
                val activity = target as RecommendActivity
                val state = value as s0.a_2
                // Payment starts only for the e_2 state and only if goods were selected.
                if (state is s0.a_2.e_2) {
                    val goodsData = activity.payViewModel.selectedGoods
                    if (goodsData != null) {
                        val userId = state.a.user_id
                        activity.startPay(userId, goodsData, goodsData.isSubscription)
                    }
                }
            }

            else -> {
                val config = target as b2.b_2
                val bundle = value as Bundle
                // When "isTest" is absent the debug flag from the app config is used.
                config.b = bundle.getBoolean("isTest", AppConfig.meta().isDebug)
            }
        }
    }
}
