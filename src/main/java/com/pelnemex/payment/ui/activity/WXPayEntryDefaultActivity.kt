/*
 * Default WeChat result activity: after the base class delivers the callback, it logs the raw
 * response fields and closes itself for pay responses.
 */
package com.pelnemex.payment.ui.activity

import android.annotation.SuppressLint
import android.util.Log

import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseResp

/**
 * 默认的微信支付回调Activity
 */
class WXPayEntryDefaultActivity: WXPayEntryBaseActivity() {
    private val tag2 = "WXPayEntryDefaultActivity"

    @SuppressLint("LongLogTag")
    override fun onResp(resp: BaseResp) {
        // Callbacks run before the logging and finishing below.
        super.onResp(resp)
        Log.d(tag2, "onPayFinish, errCode = " + resp.errCode)
        Log.d(tag2, "onPayFinish, errStr = " + resp.errStr)
        Log.d(tag2, "onPayFinish, openId = " + resp.openId)
        Log.d(tag2, "onPayFinish, transaction = " + resp.transaction)
        Log.d(tag2, "onPayFinish, type = " + resp.type)
        // Other response types leave the activity open.
        if (resp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            finish()
        }
    }
}
