package com.pelnemex.auth.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.login2.WechatLoginManager
import com.pelnemex.documentscan.ThirdPartyAppIds
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * WeChat returns here after a sign-in request. The answer's code (or its error) goes to
 * WechatLoginManager as an activity result, the way the other sign-in screens hand theirs on;
 * then the screen closes.
 */
open class WXEntryBaseActivity : Activity(), IWXAPIEventHandler {
    private var api: IWXAPI? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api = WXAPIFactory.createWXAPI(this, ThirdPartyAppIds.wechatId, false)
        // An intent that is not WeChat's closes the screen at once.
        if (api?.handleIntent(intent, this) != true) {
            finish()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        api?.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq) {
        finish()
    }

    override fun onResp(resp: BaseResp) {
        if (resp is SendAuth.Resp) {
            val data = Intent()
                .putExtra("extra_code_key", if (resp.errCode == BaseResp.ErrCode.ERR_OK) resp.code else null)
                .putExtra("extra_error_message_key", resp.errStr)
            val result = if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) RESULT_CANCELED else RESULT_OK
            WechatLoginManager.instance.handleActivityResult(0, result, data)
        }
        finish()
    }
}
