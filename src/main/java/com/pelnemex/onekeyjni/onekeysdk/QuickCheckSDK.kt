/*
 * Implements OneKeyLoginInterface on top of the AuthManager and OneKeyLoginHelper singletons,
 * turning SDK result codes into OneKeyLoginCallback calls. initSDK and loginPrepare report success
 * only for SDK code 1022; any other code becomes failure 1001 or 1002. loginPrepare and startLogin
 * copy state onto shared singletons and go ahead only when SdkChecker.isReady is true for
 * AuthManager's context. startLogin installs two listeners: the page listener reports only
 * failures, while the result listener reports the final success or failure.
 */
package com.pelnemex.onekeyjni.onekeysdk

import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import android.os.SystemClock

import com.pelnemex.common.logger.Logger
import com.chuanglan.shanyan_sdk.view.ShanYanOneKeyActivity

import loginauth.AuthManager

import logincore.LoginRequester
import logincore.PhoneInfoRequester
import uiconfig.UIConfig

import loginsdk.AuthPageListener
import loginsdk.LoginResultListener
import loginsdk.OneKeyLoginHelper
import loginsdk.PhoneInfoListener

import loginutil.SdkChecker

import org.json.JSONObject

class QuickCheckSDK : OneKeyLoginInterface {

    companion object {
        private const val TAG = "QuickCheckSDK"

        /**
         * Example: code 1022 with result "ok" gives onSuccess("ok"); code 1023 gives
         * onFailure(1001, result). With a null callback nothing is reported.
         */
        private fun invokeInitSdkCallback(callback: OneKeyLoginCallback?, code: Int, result: String?) {
            Logger.d(TAG, "sdk 初始化： code==" + code + "   result==" + result)
            if (code == 1022) {
                callback?.onSuccess(result!!)
            } else callback?.onFailure(1001, result)
        }

        /**
         * Same mapping as the init callback, but failures are reported with code 1002.
         */
        private fun invokeLoginPrepareCallback(callback: OneKeyLoginCallback?, code: Int, result: String?) {
            Logger.d(TAG, "sdk getPhoneInfo： code==" + code + "  result==" + result)
            if (code == 1022) {
                callback?.onSuccess(result!!)
            } else {
                callback?.onFailure(1002, result)
            }
        }

        /**
         * On code 1000, success is reported first and the caller's activity is finished only if
         * requested. Any other code parses result as JSON and reads innerDesc, which optString
         * turns into an empty string when the key is absent. Code 1011 is passed through; every
         * other failure becomes 1003. A parse error or other exception is logged, and then no
         * callback is made.
         */
        private fun invokeLoginCallback(
            callback: OneKeyLoginCallback?,
            finishActivityWhenSuccess: Boolean,
            activity: Activity,
            code: Int,
            result: String?
        ) {
            try {
                when (code) {
                    1000 -> {
                        callback?.onSuccess(result!!)
                        if (finishActivityWhenSuccess) {
                            activity.finish()
                        }
                    }

                    else -> {
                        val innerDesc = JSONObject(result).optString("innerDesc")
                        if (code == 1011) {
                            callback?.onFailure(
                                1011,
                                innerDesc
                            )
                        } else callback?.onFailure(1003, innerDesc)
                    }
                }
            } catch (e: Exception) {
                Logger.e(e, "QuickCheckSDK,startLogin 2nd callback")
            }
        }

        /**
         * Success on this path is ignored; success reaches the caller only through
         * invokeLoginCallback. Non-1000 codes are reported as failure 1003 with innerDesc.
         */
        private fun invokeFirstLoginCallback(callback: OneKeyLoginCallback?, code: Int, result: String?) {
            when (code) {
                1000 -> {
                    // 第一次返回成功，忽略
                }

                else -> {
                    try {
                        val innerDesc = JSONObject(result).optString("innerDesc")
                        callback?.onFailure(1003, innerDesc)
                    } catch (e: Exception) {
                        Logger.e(e, "QuickCheckSDK,startLogin 1st callback")
                    }
                }
            }
        }
    }

    override fun initSDK(application: Application, callback: OneKeyLoginCallback?) {
        try {
            OneKeyLoginHelper.getInstance().init(application, OneKeyLoginHelper.appId) { code, result ->
                invokeInitSdkCallback(callback, code, result)
            }
        } catch (e: PackageManager.NameNotFoundException) {
            Logger.e(e, "init QuickCheckSDK error")
            callback?.onFailure(1001, "NameNotFoundException：检查Manifest是否有对应配置")
        }
    }

    /**
     * Wires the listener and AuthManager's context and helper into PhoneInfoRequester, and resets
     * retryCount to 0 so each prepare starts counting again.
     */
    override fun loginPrepare(callback: OneKeyLoginCallback?) {
        val phoneInfoListener = PhoneInfoListener { code, result ->
            invokeLoginPrepareCallback(callback, code, result)
        }
        val authManager = AuthManager.getInstance()
        try {
            authManager.phoneInfoListener = phoneInfoListener
            val phoneInfoRequester = PhoneInfoRequester.getInstance()
            val context = authManager.context
            val genAuthnHelper = authManager.genAuthnHelper
            phoneInfoRequester.context = context
            phoneInfoRequester.genAuthnHelper = genAuthnHelper
            phoneInfoRequester.retryCount = 0
            if (SdkChecker.isReady(context)) {
                // The request uses both uptime and wall-clock timestamps. The permission loop
                // below runs only after the request has been issued, and a failing check there
                // calls no callback.
                authManager.requestPhoneInfo(2, null, SystemClock.uptimeMillis(), System.currentTimeMillis())
                val permissions = arrayOf(
                    "android.permission.ACCESS_NETWORK_STATE",
                    "android.permission.ACCESS_WIFI_STATE",
                    "android.permission.CHANGE_NETWORK_STATE",
                    "android.permission.CHANGE_WIFI_STATE",
                    "android.permission.READ_PHONE_STATE"
                )
                val permissionContext = authManager.context
                // stop at the first permission check that fails
                for (permission in permissions) {
                    try {
                        SdkChecker.checkPermission(permissionContext, permission)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        return
                    }
                }
            } else {
                callback?.onFailure(1002, "SDK未初始化")
            }
        } catch (e: Exception) {
            // Any exception during setup is printed, and the callback is not called.
            e.printStackTrace()
        }
    }

    override fun startLogin(
        activity: Activity,
        finishActivityWhenSuccess: Boolean,
        portraitConfig: UIConfig,
        landscapeConfig: UIConfig,
        callback: OneKeyLoginCallback?
    ) {
        val authManager = AuthManager.getInstance()
        // Cleared on every call so that no customConfig from an earlier call stays on the shared
        // AuthManager.
        authManager.customConfig = null
        authManager.landscapeConfig = landscapeConfig
        authManager.portraitConfig = portraitConfig
        val authPageListener = AuthPageListener { code, result ->
            invokeFirstLoginCallback(
                callback, code, result,
            )
        }
        val loginResultListener = LoginResultListener { code, result ->
            invokeLoginCallback(
                callback, finishActivityWhenSuccess, activity, code, result
            )
        }
        try {
            // The flag and both listeners are stored before the readiness check, so they stay on
            // AuthManager even when the check fails.
            authManager.finishActivityWhenSuccess = finishActivityWhenSuccess
            authManager.authPageListener = authPageListener
            authManager.loginResultListener = loginResultListener
            // If the SDK is not ready, no request is made and the failure is reported directly.
            if (SdkChecker.isReady(authManager.context)) {
                LoginRequester.getInstance().requestLogin()
            } else {
                callback?.onFailure(1003, "SDK未初始化")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Quits the authorization activity through genAuthnHelper when one is set. It then finishes
     * the ShanYanOneKeyActivity obtained from X, but only after checking that X and its get() are
     * both non-null; exceptions are printed.
     */
    override fun finishActivity() {
        val authManager = AuthManager.getInstance()
        try {
            authManager.genAuthnHelper?.quitAuthActivity()
            val reference = ShanYanOneKeyActivity.X
            if (reference != null && reference.get() != null) {
                ShanYanOneKeyActivity.X.get().finish()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
