/*
 * Runs WeChat login. launchLogin() registers the app id and sends an auth request with the
 * userinfo scope, or shows a toast when the WeChat package is not installed. The answer comes back
 * through handleActivityResult(), which keeps the returned code in the companion's authCode and
 * calls startAuthLogin(). prepareAuthLogin() then copies that code into the WechatAuthLogin. A
 * result other than OK posts a cancel event, and an OK result without a code is reported as a
 * failure.
 */
package app.login2

import android.app.Activity
import android.content.Intent
import android.util.Log
import android.widget.Toast
import com.pelnemex.auth.thirdlogin.WechatAuthLogin
import com.pelnemex.common.GooglePlayUtil
import com.pelnemex.documentscan.R
import com.pelnemex.documentscan.ThirdPartyAppIds
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WechatLoginManager : AbstractAuthLoginManager<WechatAuthLogin>(WechatAuthLogin()) {

    companion object {
        /**
         * authCode sits in the companion beside the single instance, so the value set by
         * handleActivityResult is what prepareAuthLogin reads.
         */
        val instance = WechatLoginManager()
        var authCode: String? = null
    }

    override fun prepareAuthLogin(authLogin: WechatAuthLogin): Boolean {
        // The Elvis return makes a null authCode fail preparation, which leads startAuthLogin to
        // report a missing account.
        authLogin.authCode = authCode ?: return false
        return true
    }

    override fun launchLogin(activity: Activity) {
        val api: IWXAPI = WXAPIFactory.createWXAPI(activity, ThirdPartyAppIds.wechatId, false)
        api.registerApp(ThirdPartyAppIds.wechatId)
        val sendAuth = SendAuth.Req()
        sendAuth.scope = "snsapi_userinfo"
        sendAuth.state = "wechat_sdk_demo_test"
        if (!GooglePlayUtil.isAppInstalled(activity, "com.tencent.mm")) {
            Toast.makeText(activity, R.string.account__no_install_wechat, Toast.LENGTH_SHORT).show()
        } else {
            api.sendReq(sendAuth)
        }
    }

    fun handleActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        Log.d("WechatLoginManager", "setOnActivityResult requestCode:$requestCode resultCode:$resultCode data:$data")
        if (resultCode == Activity.RESULT_OK) {
            // This overwrites any earlier code, so a null or empty extra replaces a previous code
            // before the failure is reported.
            authCode = data!!.getStringExtra("extra_code_key")
            if (authCode.isNullOrEmpty()) {
                reportFailure(resultCode.toString(), data.getStringExtra("extra_error_message_key"))
                return
            }
            Log.d("WechatLoginManager", "wechatCode:$authCode")
            startAuthLogin()
        } else {
            postCancelEvent()
        }
    }
}
