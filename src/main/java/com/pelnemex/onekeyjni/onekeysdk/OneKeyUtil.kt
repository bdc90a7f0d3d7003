/*
 * Wraps a one-key phone login flow behind instance methods that mostly delegate to
 * WXOneKeyLoginManager and the login SDK singletons. initSDK initializes the manager, starts the
 * phone-number prepare step, whose callback stores a prepared flag, and registers a lifecycle
 * callback once per process. That callback remembers the live authorization page of three activity
 * types and clears it on destroy. startLogin and startBind open a page only when the prepared flag
 * is set, then install listeners that report state changes to the caller. agreeAndLogin uses the
 * remembered page to tick the privacy checkbox and press its login control.
 */
package com.pelnemex.onekeyjni.onekeysdk

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button

import com.pelnemex.common.logger.Logger
import com.chuanglan.shanyan_sdk.view.CmccLoginActivity
import com.chuanglan.shanyan_sdk.view.ShanYanOneKeyActivity
import com.cmic.gen.sdk.view.GenLoginAuthActivity

import loginauth.AuthManager

import logincore.OperatorHelper

import loginlistener.AuthActivityListener

import loginsdk.OneKeyLoginGlobals
import loginsdk.OneKeyLoginHelper

class OneKeyUtil() {

    companion object {
        /**
         * Holds the authorization page that is currently alive: set in onActivityCreated and reset
         * to null in onActivityDestroyed. While it is null, triggerLogin does nothing.
         */
        @SuppressLint("StaticFieldLeak")
        private var loginAuthActivity: Activity? = null

        /**
         * Guards registration so the lifecycle callback is added only once; it is read and written
         * only inside the synchronized initOther.
         */
        private var initialized = false

        /**
         * Only creation and destruction matter here; the other lifecycle hooks are empty. If a
         * second page of these types is created, the newer activity overwrites the stored
         * reference.
         */
        private val activityLifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
                if (activity is GenLoginAuthActivity) {
                    loginAuthActivity = activity
                }

                if (activity is CmccLoginActivity) {
                    loginAuthActivity = activity
                }

                if (activity is ShanYanOneKeyActivity) {
                    loginAuthActivity = activity
                }
            }

            override fun onActivityStarted(activity: Activity) {
            }

            override fun onActivityResumed(activity: Activity) {
            }

            override fun onActivityPaused(activity: Activity) {
            }

            override fun onActivityStopped(activity: Activity) {
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

            // For each of the three page types, the helper is told that the page is gone and the
            // reference is cleared, so triggerLogin cannot act on a destroyed activity.
            override fun onActivityDestroyed(activity: Activity) {
                if (activity is GenLoginAuthActivity) {
                    OneKeyLoginHelper.getInstance().onAuthPageDestroyed()
                    loginAuthActivity = null
                }

                if (activity is CmccLoginActivity) {
                    OneKeyLoginHelper.getInstance().onAuthPageDestroyed()
                    loginAuthActivity = null
                }

                if (activity is ShanYanOneKeyActivity) {
                    OneKeyLoginHelper.getInstance().onAuthPageDestroyed()
                    loginAuthActivity = null
                }
            }
        }

        /**
         * Forwards only state and errorCode to the caller; errorMsg is accepted but not passed on.
         */
        private fun invokeStartBindListener(
            onStateChanged: (
                state: Int, errorCode: Int
            ) -> Unit?, state: Int, errorCode: Int, errorMsg: String?
        ) {
            onStateChanged.invoke(state, errorCode)
        }

        /**
         * Same forwarding as invokeStartBindListener, used by startLogin.
         */
        private fun invokeStartLoginListener(
            onStateChanged: (
                state: Int, errorCode: Int
            ) -> Unit?, state: Int, errorCode: Int, errorMsg: String?
        ) {
            onStateChanged.invoke(state, errorCode)
        }

        /**
         * Synchronized on the companion object, so concurrent or repeated initSDK calls still
         * register the callback exactly once.
         */
        @Synchronized
        private fun initOther(application: Application) {
            if (!OneKeyUtil.initialized) {
                application.registerActivityLifecycleCallbacks(activityLifecycleCallbacks)
                OneKeyUtil.initialized = true
            }
        }

        /**
         * Shows the loading layer first, then chooses by the page's runtime type how to start
         * login: it reads a private Button field and clicks it, or it calls onClick with a made-up
         * View. Any exception, such as a missing field or a failed cast, is logged and hides the
         * loading layer again so the page is not left covered.
         */
        @SuppressLint("ResourceType")
        private fun triggerLogin() {
            try {
                loginAuthActivity?.let {
                    OneKeyLoginHelper.getInstance().setLoadingVisibility(true)
                    when (it) {
                        is CmccLoginActivity -> {
                            // 获取私有变量
                            val mLogin =
                                CmccLoginActivity::class.java.getDeclaredField("P")
                            // The field is private, so get would throw IllegalAccessException
                            // without this line; that exception would land in the catch below.
                            mLogin.isAccessible = true
                            val mLoginBtn = mLogin.get(it)
                            (mLoginBtn as Button).performClick()
                        }
                        is GenLoginAuthActivity -> {
                            // 构造一个View传入其中
                            val temp = View(it)
                            // The View is never attached to a layout; only this id reaches the
                            // page's onClick.
                            temp.id = 17476
                            it.onClick(temp)
                        }
                        is ShanYanOneKeyActivity -> {
                            val mLogin =
                                ShanYanOneKeyActivity::class.java.getDeclaredField("e")
                            mLogin.isAccessible = true
                            val mLoginBtn = mLogin.get(it)
                            (mLoginBtn as Button).performClick()
                        }
                    }

                }
            } catch (e: Exception) {
                Logger.e(e, "OneKeyUtil triggerLogin exception")
                OneKeyLoginHelper.getInstance().setLoadingVisibility(false)
            }
        }

    }

    /**
     * Order: the manager is initialized with no callback, then the prepare step starts, then the
     * callback is registered. Calling this again re-runs prepare but does not register the
     * callback a second time.
     */
    fun initSDK(application: Application) {
        WXOneKeyLoginManager.init(application, null)
        preparePhoneNumber()
        initOther(application)
    }

    /**
     * 获取当前运营商
     */
    fun getOperatorType(context: Context): String {
        return OperatorHelper.getInstance().getOperatorType(context)
    }

    /**
     * 设置 CheckBox 的值
     *
     * @param value CheckBox 的值
     */
    fun setCheckBoxValue(value: Boolean) {
        // When no checkbox is currently held, the assignment is skipped.
        AuthManager.getInstance().privacyCheckBox?.isChecked = value
    }

    /**
     * 设置一键登录loading层的可见性
     *
     * @param visible loading是否可见
     */
    fun setLoadingVisibility(visible: Boolean) {
        OneKeyLoginHelper.getInstance().setLoadingVisibility(visible)
    }

    fun setFinishActivityWhenLoginSuccess(finish:Boolean) {
        WXOneKeyLoginManager.setFinishActivityWhenLoginSuccess(finish)
    }

    /**
     * 准备阶段获取手机号码
     */
    fun preparePhoneNumber() {
        // The outcome is kept only as a boolean flag on the manager; startLogin, startBind and
        // isPrepared read it. A failure sets it to false, so a later successful prepare can still
        // turn it on.
        WXOneKeyLoginManager.loginPrepare(object : OneKeyLoginCallback {
            override fun onSuccess(result: String) {
               WXOneKeyLoginManager.setOneKeyPrepare(true)
            }

            override fun onFailure(code: Int, result: String?) {
                WXOneKeyLoginManager.setOneKeyPrepare(false)
            }
        })
    }

    /**
     * Returns the flag from the last prepare callback; until that callback arrives, it returns
     * whatever the manager already holds.
     */
    fun isPrepared() : Boolean {
        return WXOneKeyLoginManager.getOneKeyPrepare()
    }

    fun finishActivity() {
        WXOneKeyLoginManager.finishActivity()
    }

    /**
     * The checkbox and phone-only flags are set before the page is launched. doSuc runs as soon as
     * startLogin(act) returns, so it means the page was requested, not that login succeeded.
     */
    fun startLogin(
        act: Activity,
        isChecked: Boolean,
        isOnlyPhoneLogin: Boolean,
        doSuc: () -> Unit,
        doFail: () -> Unit,
        actionListener: (state: Int, errorCode: Int) -> Unit
    ) {
        WXOneKeyLoginManager.setCheckboxChecked(isChecked)
        WXOneKeyLoginManager.setOnlyPhoneLogin(isOnlyPhoneLogin)
        val isPrepared = WXOneKeyLoginManager.getOneKeyPrepare()
        if (isPrepared) {
            WXOneKeyLoginManager.startLogin(act)
            doSuc.invoke()
        } else {
            doFail.invoke()
        }
        // These listeners are installed whether or not the flag was set.
        OneKeyLoginHelper.getInstance().setActionListener { state, errorCode, errorMsg ->
            invokeStartLoginListener(actionListener, state, errorCode, errorMsg)
        }
        val authActivityListener = object : AuthActivityListener {
            override fun onActivityCreated(activity: Activity) {}

            override fun onActivityDestroyed(activity: Activity) {
                // Destruction of the page is reported to the caller as state 10 with error code 0.
                actionListener.invoke(10, 0)
            }
        }
        // An exception from this assignment is printed and ignored, so the method still returns
        // normally.
        try {
            OneKeyLoginGlobals.authActivityListener = authActivityListener
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Builds portrait and landscape configs from the same binding arguments and passes the
     * optional listener straight to the manager. Apart from that it follows the same flag check
     * and listener setup as startLogin.
     */
    fun startBind(
        act: Activity,
        oauthId: String,
        userId: String,
        token: String,
        loginType: Boolean,
        hasSubAccount: Boolean,
        doSuc: () -> Unit,
        doFail: () -> Unit,
        actionListener: (state: Int, errorCode: Int) -> Unit,
        listener: ((state: String?, result: Map<String, String>?) -> Unit)? = null
    ) {
        val isPrepared = WXOneKeyLoginManager.getOneKeyPrepare()
        if (isPrepared) {
            val config = getBindingDefaultUIConfig(
                oauthId,
                userId,
                token,
                loginType,
                hasSubAccount
            )
            val landscapeConfig = getBindingLandscapeDefaultUIConfig(
                oauthId,
                userId,
                token,
                loginType,
                hasSubAccount
            )
            WXOneKeyLoginManager.startBind(act, config, landscapeConfig, listener)
            doSuc.invoke()
        } else {
            doFail.invoke()
        }

        OneKeyLoginHelper.getInstance().setActionListener { state, errorCode, errorMsg ->
            invokeStartBindListener(actionListener, state, errorCode, errorMsg)
        }
        val authActivityListener = object : AuthActivityListener {
            override fun onActivityCreated(activity: Activity) {

            }

            override fun onActivityDestroyed(activity: Activity) {
                actionListener.invoke(10, 0)
            }
        }
        try {
            OneKeyLoginGlobals.authActivityListener = authActivityListener
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The held checkbox is ticked before triggerLogin, so the page already shows agreement when
     * its login control is pressed.
     */
    fun agreeAndLogin() {
        AuthManager.getInstance().privacyCheckBox?.isChecked = true
        triggerLogin()
    }
}
