/*
 * Receives WeChat SDK results and turns pay responses into calls on the registered WeChat pay
 * callback. onCreate and onNewIntent both hand the current intent to the IWXAPI, which calls back
 * onResp or onReq on this object. A successful pay response broadcasts payment success, then
 * either reports success directly or starts a transaction check with the shared transactionId; a
 * user cancel maps to onCancel and any other error code to onFail.
 */
package com.pelnemex.payment.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.pelnemex.common.logger.Logger
import com.pelnemex.payment.logic.TransactionCheckLogic
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import payment.PayCallbacks
import pay.PaymentState

import billing.BillingErrorFormatter

import kotlin.jvm.internal.Ref

/**
 * 微信支付Activity 基类.
 */
@SuppressWarnings("Registered")
open class WXPayEntryBaseActivity : Activity(), IWXAPIEventHandler {
    private var api: IWXAPI? = null
    private val tag = "WXPayEntryBaseActivity"

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        Logger.d(tag,"onCreate")
        api = WXAPIFactory.createWXAPI(this, null)
        api?.handleIntent(intent, this)
    }

    /**
     * setIntent keeps getIntent current for a reused instance before the new intent is parsed.
     */
    public override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        api?.handleIntent(intent, this)
    }

    override fun onResp(resp: BaseResp) {
        Logger.d(tag, "onResp, errCode = " + resp.errCode + ", type = " + resp.type)
        if (resp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Without a registered callback the response is dropped silently.
            val callback = PayCallbacks.PayCallbackHolder.instance.wxPayCallback ?: return
            if(resp.errCode == BaseResp.ErrCode.ERR_OK) {
                PaymentState.notifyPaySucceeded()
                // A null or empty id skips the check and reports success with an empty id.
                if (transactionId.isNullOrEmpty()) {
                    callback.onSuccess("")
                } else {
                    // A fresh flag that no other code holds and no completion action, since this
                    // activity has no back-key cancel of its own to report.
                    TransactionCheckLogic.checkTransaction(transactionId!!, callback, Ref.BooleanRef(), null)
                }
            } else {
                if ( resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                    callback.onCancel()
                } else {
                    val error = BillingErrorFormatter.formatCodeError(
                            "sdk paying error.",
                            resp.errCode,
                            resp.errStr
                    )
                    callback.onFail(transactionId, error)
                }
            }
        }
    }

    override fun onReq(req: BaseReq) {
        Logger.d(tag, "onReq req = $req")
    }

    companion object {
        /**
         * Shared across all instances and read when the response arrives, not when the activity
         * starts.
         */
        var transactionId: String? = ""
    }
}
