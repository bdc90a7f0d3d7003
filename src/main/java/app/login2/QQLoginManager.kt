/*
 * Logs in with QQ through the Tencent SDK in two steps: login yields the access token, expiry and
 * openid, then a union id request yields the unionid, and only after that does startAuthLogin run.
 * The SDK instance is created on first access when qqId is non-empty; without it, launchLogin just
 * finishes the activity. A still-valid SDK session skips the login step. QQResponseListener gives
 * both callbacks shared handling of null or empty responses, errors and cancels. prepareAuthLogin
 * passes the stored values on once all three are present.
 */
package app.login2

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.pelnemex.auth.thirdlogin.QqAuthLogin
import com.pelnemex.auth.thirdlogin.WXBaseAuthLogin
import com.pelnemex.common.isTrue
import com.pelnemex.documentscan.ThirdPartyAppIds
import com.tencent.connect.UnionInfo
import com.tencent.connect.common.Constants
import com.tencent.tauth.DefaultUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import privacy.PrivacyManager
import java.util.HashMap
import org.json.JSONObject

object QQLoginManager :
    AbstractAuthLoginManager<WXBaseAuthLogin>(QqAuthLogin()) {
    var accessToken: String? = null
    var openId: String? = null
    var unionId: String? = null
    /**
     * Set only in initTencentSDK, before the SDK instance is created, so it is initialized
     * whenever tencentApi is non-null.
     */
    lateinit var appId: String

    val userInfoCallback: QQResponseListener = object : QQResponseListener() {
        override fun handleResponse(response: JSONObject) {
            try {
                // getString throws if a key is absent; the catch below then reports that as a
                // failure.
                accessToken = response.getString("access_token")
                Log.d("QQLoginManager", "onComplete qqToken:$accessToken")
                val expires = response.getString("expires_in")
                Log.d("QQLoginManager", "onComplete expires:$expires")
                openId = response.getString("openid")
                Log.d("QQLoginManager", "onComplete openId:$openId")
                // If any of the three values is empty, no union id request is made and nothing is
                // reported.
                if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(expires)
                    && !TextUtils.isEmpty(openId)
                ) {
                    Log.d("QQLoginManager", "登录成功")
                    // The SDK must hold the token and openid before requestUnionId, because that
                    // request is built from tencentApi.qqToken.
                    tencentApi?.setAccessToken(accessToken, expires)
                    tencentApi?.openId = openId
                    // No activity is at hand in this callback, so the context from PrivacyManager
                    // is used.
                    requestUnionId(PrivacyManager.getContext())
                }
            } catch (e: Exception) {
                reportFailure(e.toString(), e.message)
            }
        }
    }
    val unionIdCallback = object : QQResponseListener() {
        override fun handleResponse(response: JSONObject) {
            try {
                unionId = response.getString("unionid")
                Log.d("QQLoginManager", "onComplete unionid:$unionId")
                if (!TextUtils.isEmpty(unionId)) {
                    Log.d("QQLoginManager", "unionInfo get over!")
                    // This is the last step of the flow: accessToken, openId and unionId are all
                    // set now, so prepareAuthLogin can succeed.
                    startAuthLogin()
                }
            } catch (e: Exception) {
                reportFailure(e.toString(), e.message)
            }
        }
    }

    var tencentApi: Tencent? = null

    init {
        val qqAppId = ThirdPartyAppIds.qqId
        if (!qqAppId.isNullOrEmpty()) {
            Log.d("QQLoginManager", "appId:$qqAppId")
            initTencentSDK(qqAppId)
        }
    }

    private fun initTencentSDK(id: String) {
        try {
            appId = id
            val packageName = PrivacyManager.getContext().packageName
            Log.d("QQLoginManager", "initTencentSDK packageName:$packageName")
            // The file provider authority is the package name plus ".fileprovider", so
            // com.example.app gives com.example.app.fileprovider.
            tencentApi = Tencent.createInstance(id,
                PrivacyManager.getContext(),
                packageName + ".fileprovider")

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun launchLogin(activity: Activity) {
        if (tencentApi == null) {
            activity.finish()
            return
        }

        // A valid session reuses the SDK's token and openid; if either is null, nothing further
        // happens.
        if (tencentApi?.isSessionValid.isTrue()) {
            val accessToken = tencentApi?.accessToken
            if (accessToken != null) {
                this.accessToken = accessToken
                val openId = tencentApi?.openId
                if (openId != null) {
                    this.openId = openId
                    Log.d("QQLoginManager", "sdk 登录成功")
                    requestUnionId(activity)
                }
            }
        } else {
            val params = HashMap<String, Any>()
            params[Constants.KEY_SCOPE] = "all"
            params[Constants.KEY_QRCODE] = false
            params[Constants.KEY_ENABLE_SHOW_DOWNLOAD_URL] = false
            tencentApi?.login(activity, userInfoCallback, params)
        }
    }

    override fun prepareAuthLogin(login: WXBaseAuthLogin): Boolean {
        return with(login as QqAuthLogin) {
            // All three values must be non-empty; appId is copied without a check.
            if (this@QQLoginManager.accessToken.isNullOrEmpty() || this@QQLoginManager.unionId.isNullOrEmpty() || this@QQLoginManager.openId.isNullOrEmpty()) {
                return false
            } else {
                accessToken = this@QQLoginManager.accessToken!!
                appId = this@QQLoginManager.appId
                openId = this@QQLoginManager.openId!!
                unionId = this@QQLoginManager.unionId!!
                return true
            }
        }
    }

    fun requestUnionId(context: Context) {
        val token = tencentApi?.qqToken
        val info = UnionInfo(context, token)
        info.getUnionId(unionIdCallback)
    }
}

abstract class QQResponseListener : DefaultUiListener() {
    override fun onError(error: UiError?) {
        Log.e("QQLoginManager", "onError error:" + error!!.errorDetail)
        QQLoginManager.reportFailure(error.errorDetail, error.errorMessage)
    }

    override fun onComplete(response: Any?) {
        // A null or empty response is treated as a missing account, not as a failure.
        if (response == null) {
            QQLoginManager.reportMissingAccount()
            return
        }
        val jsonResponse = response as JSONObject
        if (jsonResponse.length() == 0) {
            QQLoginManager.reportMissingAccount()
            return
        }
        Log.d("QQLoginManager", "onComplete $jsonResponse")
        handleResponse(jsonResponse)
    }

    abstract fun handleResponse(response: JSONObject)

    override fun onCancel() {
        Log.e("QQLoginManager", "onCancel")
        QQLoginManager.postCancelEvent()
    }
}
