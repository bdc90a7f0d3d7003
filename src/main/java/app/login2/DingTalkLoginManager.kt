/*
 * Starts DingTalk authorization and turns its result into an auth login. launchLogin sends a
 * SendAuth request only when DingTalk is installed and supports it. The result comes back through
 * onActivityResult, which stores the returned code and calls startAuthLogin. prepareAuthLogin then
 * copies that code into the DingTalkAuthLogin.
 */
package app.login2

import android.app.Activity
import android.content.Intent
import android.util.Log
import android.widget.Toast
import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory
import com.android.dingtalk.share.ddsharemodule.IDDShareApi
import com.android.dingtalk.share.ddsharemodule.message.SendAuth
import com.pelnemex.auth.thirdlogin.DingTalkAuthLogin
import com.pelnemex.auth.thirdlogin.WXBaseAuthLogin
import com.pelnemex.documentscan.R
import com.pelnemex.documentscan.ThirdPartyAppIds

object DingTalkLoginManager : AbstractAuthLoginManager<WXBaseAuthLogin>(
    DingTalkAuthLogin()
) {
    /**
     * Holds the code from the last OK result. It stays set between attempts, and the next OK
     * result overwrites it, possibly with null.
     */
    var authCode: String? = null

    override fun launchLogin(activity: Activity) {
        Log.d("DingTalkLoginManager", "doPlatformLogin")
        val mIDDShareApi: IDDShareApi = DDShareApiFactory.createDDShareApi(
            activity,
            ThirdPartyAppIds.dingTalkId,
            false
        )
        val req = SendAuth.Req()
        req.scope = "sns_login" //这里固定写为 sns_login
        req.state = "test"
        if (!mIDDShareApi.isDDAppInstalled) {
            Toast.makeText(activity, R.string.account__no_install_ding_talk, Toast.LENGTH_SHORT)
                .show()
            return
        }

        //判断钉钉是否支持授权登录
        if (req.supportVersion > mIDDShareApi.ddSupportAPI) {
            Toast.makeText(activity, "钉钉版本过低，不支持登录授权", Toast.LENGTH_SHORT).show()
            return
        }
        mIDDShareApi.sendReq(req)
    }

    override fun prepareAuthLogin(login: WXBaseAuthLogin): Boolean {
        // The login passed in must be a DingTalkAuthLogin or the cast throws; false means no code
        // has arrived yet.
        return with(login as DingTalkAuthLogin) {
            return@with if (this@DingTalkLoginManager.authCode == null) {
                false
            } else {
                authCode = this@DingTalkLoginManager.authCode!!
                true
            }
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Log.d("setOnActivityResult", "doPlatformLogin")
        if (resultCode == Activity.RESULT_OK) {
            authCode = data?.getStringExtra("extra_code_key")
            // A missing or empty code counts as a failure, and the reported code is the result
            // code, so RESULT_OK (-1) is reported as "-1".
            if (authCode.isNullOrEmpty()) {
                reportFailure(
                    resultCode.toString(),
                    data?.getStringExtra("extra_error_message_key")
                )
            } else {
                startAuthLogin()
            }
        } else {
            postCancelEvent()
        }
    }
}
