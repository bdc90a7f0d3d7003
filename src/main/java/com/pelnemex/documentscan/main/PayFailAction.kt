/*
 * Runs when a payment fails: it shows a centered failure toast, then tries to parse errMsg with
 * Gson into a PayErrorMessageData.
 */
package com.pelnemex.documentscan.main

import com.pelnemex.common.util.ToastUtil
import com.pelnemex.documentscan.R
import com.pelnemex.documentscan.vip.VipActivity
import com.google.gson.Gson

class PayFailAction(
    private val activity: RecommendActivity,
    private val errMsg: String
) : () -> Unit {
    override fun invoke() {
        ToastUtil.showCenter(activity, activity.getString(R.string.lightpdf__pay_fail))
        try {
            // If parsing yields an object, a second toast with network-error text follows.
            // Malformed JSON throws, and the exception is only printed.
            val data = Gson().fromJson(errMsg, VipActivity.PayErrorMessageData::class.java)
            if (data != null) {
                ToastUtil.showCenter(
                    activity,
                    activity.getString(R.string.lightpdf__network_error)
                            + "\ndetail:" + null
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
