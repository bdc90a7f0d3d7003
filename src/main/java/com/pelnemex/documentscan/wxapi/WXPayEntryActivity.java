/*
 * Receives WeChat Pay responses and lets the base activity handle each one first. It then logs the
 * error code, message, openId, transaction and type at debug level, and closes itself when the
 * response type is 5.
 */
package com.pelnemex.documentscan.wxapi;

import android.util.Log;

import com.pelnemex.payment.ui.activity.WXPayEntryBaseActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * 微信回调要与支付会话所用 com.pelnemex.documentscan.wxapi.WXPayEntryActivity 完全一致
 */
public class WXPayEntryActivity extends WXPayEntryBaseActivity {
    public String logTag = "WXPayEntryActivity";

    @Override
    public final void onResp(BaseResp resp) {
        super.onResp(resp);
        Log.d(logTag, "onPayFinish, errCode = " + resp.errCode);
        Log.d(logTag, "onPayFinish, errStr = " + resp.errStr);
        Log.d(logTag, "onPayFinish, openId = " + resp.openId);
        Log.d(logTag, "onPayFinish, transaction = " + resp.transaction);
        Log.d(logTag, "onPayFinish, type = " + resp.getType());
        //微信客户端支付的返回
        if (resp.getType() == 5) {
            finish();
        }
    }

}
