/*
 * Routes observer callbacks to one of three handlers chosen by the integer type: 0 passes a
 * Boolean to CameraActivity's reset-flag handler, 1 reacts to login events on RecommendActivity,
 * and any other value sets PaymentManager's debug flag from a Bundle. The target and the value are
 * cast without checks, so type, target and observed value must match, or the first change throws
 * ClassCastException.
 */
package com.pelnemex.documentscan.camera

import android.os.Bundle
import androidx.lifecycle.Observer
import com.pelnemex.common.business.api.AppConfig
import com.pelnemex.documentscan.main.RecommendActivity
import app.login.state.LoginStateEvent
import payment.PaymentManager

class DispatchingObserver(private val target: Any, private val type: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (type) {
            0 -> CameraActivity.onResetFlagChanged(target as CameraActivity, value as Boolean)

            1 -> {
                val activity = target as RecommendActivity
                val state = value as LoginStateEvent
                // Payment starts only after a successful sign-in and only if goods were selected.
                if (state is LoginStateEvent.LoginSuccessEvent) {
                    val goodsData = activity.vipViewModel.selectedGoods
                    if (goodsData != null) {
                        val userId = state.baseUserInfo.user_id
                        activity.startOverseaPay(userId, goodsData, goodsData.isSubscription())
                    }
                }
            }

            else -> {
                val config = target as PaymentManager
                val bundle = value as Bundle
                // The Bundle's isTest entry wins; when it is absent, the app-wide debug flag from
                // AppConfig.meta() is the default.
                config.isDebug = bundle.getBoolean("isTest", AppConfig.meta().isDebug)
            }
        }
    }
}

/** The name the VIP screens use for this observer, typed for the source it observes. */
@Suppress("FunctionName", "UNCHECKED_CAST")
fun <T> CameraDispatchingObserver(target: Any, type: Int): Observer<T> = DispatchingObserver(target, type) as Observer<T>
