/*
 * Runs when a payment succeeds: it performs a back press on the activity, then shows a centered
 * success toast.
 */
package com.pelnemex.documentscan.main

import com.pelnemex.common.util.ToastUtil
import com.pelnemex.documentscan.R

class PaySuccessAction(private val activity: RecommendActivity) : () -> Unit {
    override fun invoke() {
        activity.onBackPressed()
        ToastUtil.showCenter(activity, activity.getString(R.string.key_paySuccess))
    }

}
