/*
 * Singleton that runs a one-key phone-number login through a QuickCheckSDK instance and then hands
 * its token to the base class's auth login. Callers call init first, set flags and a listener,
 * then call one of the start methods. These store or clear the portrait and landscape UI configs
 * before delegating to the base startLogin. doPlatformLogin fills any missing config with defaults
 * built from the checkbox and phone-only flags and starts the SDK. On success it keeps the token,
 * which setAndCheckAuthLoginParam later copies into the AuthLogin.
 */
package com.pelnemex.onekeyjni.onekeysdk

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.util.Log
import uiconfig.UIConfig
import org.json.JSONObject
import app.login.state.LoginStateBus
import app.login.state.LoginStateEvent
import loginbase.BaseLoginManager
import authlogin.AuthLogin

object WXOneKeyLoginManager : BaseLoginManager<AuthLogin>(AuthLogin()) {
    /**
     * Set only from the SDK success result and kept until the next success overwrites it.
     */
    private var token: String? = null
    private val loginSDK: OneKeyLoginInterface = QuickCheckSDK()
    private const val TAG = "WXOneKeyLoginManager"
    private var isCheckboxChecked = false
    private var isOnlyPhoneLogin = false
    private var uiPortraitConfig: UIConfig? = null
    private var uiLandscapeConfig: UIConfig? = null
    private var loginStatusListener: LoginStatusListener? = null
    private var finishActivityWhenLoginSuccess = true
    private var finishActivityWhenEnd = false
    /**
     * Only read and written through the two accessors below; the login flow here does not consult
     * it.
     */
    private var oneKeyPrepare = false
    fun getOneKeyPrepare() = oneKeyPrepare
    fun setOneKeyPrepare(prepared: Boolean) {
        oneKeyPrepare = prepared
    }
    fun init(application: Application, callback: OneKeyLoginCallback? = null) {
        // Each call also registers a permanent observer, which closes the auth page on
        // LoginSuccessEvent while finishActivityWhenLoginSuccess is true.
        loginSDK.initSDK(application, callback)
        // 登录成功后按需关闭授权页面
        LoginStateBus.loginStateEvent.myObserveForever { result ->
            if (result is LoginStateEvent.LoginSuccessEvent && finishActivityWhenLoginSuccess) {
                finishActivity()
            }
        }
    }

    fun setCheckboxChecked(isChecked: Boolean) {
        isCheckboxChecked = isChecked
    }

    fun setOnlyPhoneLogin(isOnly: Boolean) {
        isOnlyPhoneLogin = isOnly
    }

    /**
     *  @name 用户自定义授权页面 竖屏和横屏
     */
    fun startCustomLogin(
        activity: Activity,
        portraitConfig: UIConfig,
        landscapeConfig: UIConfig
    ) {
        // Storing both configs stops doPlatformLogin from falling back to the defaults.
        uiPortraitConfig = portraitConfig
        uiLandscapeConfig = landscapeConfig
        super.startLogin(activity, null)
    }

    /**
     *  @name 用户自定义授权页面 竖屏
     */
    @Deprecated("")
    fun startCustomLogin(
        activity: Activity, config: UIConfig
    ) {
        // Only the portrait config is replaced, so landscape keeps any config left by an earlier
        // start call, or stays null and uses the default.
        uiPortraitConfig = config
        super.startLogin(activity, null)
    }

    fun startBind(
        activity: Activity,
        portraitConfig: UIConfig,
        landscapeConfig: UIConfig,
        block: ((resultCode: String, result: Map<String, String>?) -> Unit)?,
    ) {
        uiPortraitConfig = portraitConfig
        uiLandscapeConfig = landscapeConfig
        super.startLogin(activity, block)
    }

    /**
     *  @name 普通登录 使用默认UI
     */
    override fun startLogin(
        activity: Activity,
        block: ((resultCode: String, result: Map<String, String>?) -> Unit)?
    ) {
        // Clearing both configs makes doPlatformLogin build defaults. For example, with the
        // checkbox flag true and phone-only false, it uses getDefaultUIConfig(true, false) and
        // getLandscapeDefaultUIConfig(true, false).
        uiPortraitConfig = null
        uiLandscapeConfig = null
        super.startLogin(activity, block)
    }

    override fun doPlatformLogin(activity: Activity) {
        val portraitConfig = uiPortraitConfig ?: getDefaultUIConfig(isCheckboxChecked, isOnlyPhoneLogin)
        val landscapeConfig = uiLandscapeConfig ?: getLandscapeDefaultUIConfig(isCheckboxChecked, isOnlyPhoneLogin)
        //登录接入
        loginSDK.startLogin(activity, finishActivityWhenEnd, portraitConfig, landscapeConfig, object : OneKeyLoginCallback {
            override fun onSuccess(result: String) {
                // Both configs' timers are cancelled on success whether they are custom or
                // default.
                portraitConfig.timer.cancel()
                landscapeConfig.timer.cancel()
                // optString returns an empty string when the key is missing, and
                // setAndCheckAuthLoginParam then rejects it. A result that is not JSON throws
                // here.
                token = JSONObject(result).optString("token")
                Log.d(TAG, "startLogin onSuccess")
                // The token is stored before this call, so it is already set when the auth login
                // starts.
                startAuthLogin()
                loginStatusListener?.onSuccess()
            }

            override fun onFailure(code: Int, msg: String?) {
                // 错误码 1011 按取消处理
                if (code == 1011) {
                    doOnCancelCallback()
                } else {
                    doOnFailureCallback(code.toString(), msg)
                    loginStatusListener?.onFail(code, msg)
                }
            }
        })
    }

    override fun getLoginMethod(): String {
        // 登录方式
        return "quicklogin"
    }

    /**
     * No-op, because the result arrives through the SDK callback instead.
     */
    override fun setOnActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    override fun setAndCheckAuthLoginParam(authLogin: AuthLogin): Boolean {
        val currentToken = token
        // A null or empty token returns false and leaves authLogin untouched.
        if (currentToken.isNullOrEmpty()) {
            return false
        }
        authLogin.token = currentToken
        return true
    }


    /**
     *  @name 关闭授权页面
     */
    fun finishActivity() {
        loginSDK.finishActivity()
    }

    /**
     *  手动预取号
     */
    fun loginPrepare(callback: OneKeyLoginCallback? = null) {
        loginSDK.loginPrepare(callback)
    }

    fun getLoginStatusListener(): LoginStatusListener? {
        return loginStatusListener
    }

    fun setLoginStatusListener(listener: LoginStatusListener) {
        loginStatusListener = listener
    }

    fun setFinishActivityWhenLoginSuccess(isFinished: Boolean) {
        finishActivityWhenLoginSuccess = isFinished
    }

    fun setFinishActivityWhenEnd(isFinished: Boolean) {
        // This is read on each doPlatformLogin, so a change applies from the next start.
        finishActivityWhenEnd = isFinished
    }

    interface LoginStatusListener {
        fun onSuccess()
        fun onFail(code: Int, msg: String?)
    }

    fun unRegisterLoginStatusListener() {
        if (loginStatusListener != null) {
            loginStatusListener = null
        }
    }
}
