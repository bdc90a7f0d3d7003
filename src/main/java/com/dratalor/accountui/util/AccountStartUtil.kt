/*
 * Sends the user into a login or phone-binding flow, trying the one-key path through OneKeyHelper
 * first and falling back to the regular login or binder activities. init resets shared state and
 * then jumps at once, or asks the SDK by reflection to prepare a phone number and jumps after a
 * one-second wait on the main scope. jumpLoginByLocal opens the one-key dialog or the login
 * screen, and the two listener lambdas update the shared agreement flags and open the privacy
 * pages. startOneKeyBind finds startBind by reflection and opens AccountBinderActivity when it
 * cannot run. Every entry replaces activityRef, so the latest call decides which activity later
 * callbacks use.
 */
package com.dratalor.accountui.util

import android.app.Activity
import android.util.Log

import com.pelnemex.account.api.CaptchaApi
import com.pelnemex.common.business.api.AppConfig
import com.pelnemex.plugin.asm.privacy.AsmPrivacyHookHelper
import com.dratalor.accountui.ui.activity.AccountBinderActivity
import com.dratalor.accountui.ui.activity.AccountHostActivity
import com.dratalor.accountui.ui.activity.AccountLoginActivity
import com.dratalor.accountui.ui.activity.AccountPhoneHomeActivity

import app.login.AccountValidator
import app.login.OneKeyHelper

import callback.LoginUiCallback

import java.lang.ref.WeakReference
import java.lang.reflect.Method

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.CancellationException

object AccountStartUtil {
    /**
     * Created on first use; MainScope runs on the main dispatcher, so the delayed jump opens
     * screens on the main thread.
     */
    private val accountCoroutineScope by lazy {
        MainScope()
    }

    /**
     * Weak, so the singleton does not keep a finished activity alive; callbacks that find it
     * cleared simply do nothing.
     */
    private var activityRef: WeakReference<Activity>? = null

    /**
     * The pending delayed jump, if any. init cancels it, so two calls within the wait give only
     * one jump.
     */
    private var delayJob: Job? = null
    /** Where the last login was started from; the register page reads it too. */
    @JvmField
    var startSource = ""

    //一键登录回调
    private var oneKeyCallback: LoginUiCallback? = null

    // 一键登录协议勾选状态
    var isPrivacyAgreed = false

    // 登录弹窗协议是否已勾选
    var isPrivacyAffirmed = false

    // 绑定弹窗协议是否已勾选
    var isBindPrivacyAffirmed = false

    /** Every login entry of the app (init, startLogin, start) comes here. */
    @JvmStatic
    @JvmOverloads
    fun init(activity: Activity, source: String = "") {
        activityRef = WeakReference(activity)
        this.startSource = source
        // Cleared so onStart and onFinish from an earlier flow are not fired by this one.
        oneKeyCallback = null
        delayJob?.cancel()
        // For this app type all three agreement flags are reset on each entry; other builds keep
        // the earlier choice across entries.
        if (AppConfig.meta().appType.contains("huawei")) {
            isPrivacyAgreed = false
            isPrivacyAffirmed = false
            isBindPrivacyAffirmed = false
        }
        // 未初始化activity，无法执行一键登录
        if (activityRef?.get() == null) {
            return
        }
        val isDisplay = AccountValidator.isOneKeyLoginEnabled()
        val delayTimeMillis: Long
        if (isDisplay && OneKeyHelper.isAvailable()) {
            // Example: enabled, available and not prepared means prefetch, then wait 1000 ms;
            // already prepared means jumping right away with no wait.
            if (!OneKeyHelper.isPrepared()) {
                // 通过反射调用SDK预取号
                if (OneKeyHelper.isAvailable()) {
                    try {
                        // Any exception, including the NullPointerException from a null
                        // oneKeyClass, is only logged and the wait below still happens.
                        AsmPrivacyHookHelper.invoke(
                            OneKeyHelper.oneKeyClass!!.getMethod("preparePhoneNumber"),
                            OneKeyHelper.oneKeyUtil,
                            arrayOf<Any?>()
                        )
                        Log.d("OneKeyUtil", "preparePhoneNumber over!")
                    } catch (e: Exception) {
                        Log.e("OneKeyUtil", "preparePhoneNumber " + e.javaClass.simpleName)
                        e.printStackTrace()
                    }
                }
                delayTimeMillis = 1000L
            } else {
                jumpLoginByLocal(isDisplay)
                delayTimeMillis = 0L
            }
        } else {
            // isDisplay can still be true here when the helper reports unavailable;
            // jumpLoginByLocal then tries oneKeyLogin and opens the phone home page if that
            // returns false.
            jumpLoginByLocal(isDisplay)
            delayTimeMillis = 0L
        }
        if (delayTimeMillis > 0L) {
            delayJob = accountCoroutineScope.launch {
                // 等待SDK预取号
                runCatching {
                    // The enabled flag is read again after the wait because it may have changed.
                    // The jump runs whether the wait finishes or fails, but not on cancellation.
                    withContext(Dispatchers.IO) {
                        delay(delayTimeMillis)
                    }
                }.onSuccess {
                    jumpLoginByLocal(AccountValidator.isOneKeyLoginEnabled())
                }.onFailure {
                    if (it !is CancellationException) {
                        jumpLoginByLocal(AccountValidator.isOneKeyLoginEnabled())
                    }
                }
            }
        }
    }

    @JvmStatic
    @JvmOverloads
    fun startLogin(activity: Activity, source: String = "") = init(activity, source)

    @JvmStatic
    fun start(activity: Activity) = init(activity)

    // 跳转到登录界面
    fun jumpLoginByLocal(isDisplay: Boolean) {
        // Returns without opening anything or firing callbacks once the stored activity has been
        // collected.
        val activity = activityRef?.get() ?: return
        oneKeyCallback?.onStart()
        if (isDisplay) {
            // 执行一键登录
            if (!OneKeyHelper.oneKeyLogin(
                    activity,
                    isPrivacyAgreed,
                    false,
                    onClickBlankAction = {
                        oneKeyCallback?.onFinish()
                    },
                    onClickChangePhoneAction = {
                        AccountPhoneHomeActivity.launch(activity)
                        oneKeyCallback?.onFinish()
                    },
                    actionListener = oneKeyActionListener
                )
            ) {
                // 如果一键登录没有弹窗，仍然走之前界面
                AccountPhoneHomeActivity.launch(activity)
                oneKeyCallback?.onFinish()
            }
        } else {
            // In this branch onFinish fires before the login screen starts, while the one-key
            // branch fires it after launching.
            oneKeyCallback?.onFinish()
            AccountLoginActivity.start(
                activity, "", "",
                true
            )
        }
    }

    /**
     * Action 2 with code 1 sets the agreement; any other code clears it and both affirmed flags,
     * so unticking in the dialog withdraws agreement in the login and bind dialogs too. Ticking
     * never sets the affirmed flags.
     */
    private var oneKeyActionListener =
        { action: Int, code: Int ->
            // 获取协议弹窗勾选事件
            if (action == 2) {
                // 勾选框状态：1. 勾选 0. 取消
                isPrivacyAgreed = (code == 1)
                if (!isPrivacyAgreed) {
                    isPrivacyAffirmed = false
                    isBindPrivacyAffirmed = false
                }
            }

            // 协议点击事件
            if (action == 3) {
                // 0. 点击协议
                if (code == 0) {
                    // Uses the activity held at event time, which may differ from the one the
                    // dialog was opened with.
                    activityRef?.get()?.let {
                        AccountHostActivity.start(it, "extra_privacy_affirm")
                    }
                }
            }
        }

    /**
     * Handles only the privacy click and ignores checkbox events, so the bind flow leaves the
     * agreement flags alone.
     */
    private var oneKeyBindActionListener =
        { action: Int, code: Int ->
            // 协议点击事件
            if (action == 3) {
                // 0. 点击协议
                if (code == 0) {
                    activityRef?.get()?.let {
                        AccountHostActivity.start(
                            it,
                            "extra_method_privacy_affirm_binding"
                        )
                    }
                }
            }
        }

    fun startOneKeyBind(
        activity: Activity, oauthId: String, userId: String,
        token: String, force: Boolean, fromLogin: Boolean,
        callback: ((String, Map<String, String>) -> Unit)?
    ) {
        activityRef = WeakReference(activity)
        // Example: a non-empty oauthId gives SCENE_FORCE_BIND, an empty one SCENE_BIND; the scene
        // reaches only AccountBinderActivity, never startBind.
        val scene = if (oauthId.isNotEmpty()) {
            CaptchaApi.CaptchaScene.SCENE_FORCE_BIND
        } else {
            CaptchaApi.CaptchaScene.SCENE_BIND
        }
        // doSuccess is an empty action handed to the SDK; doBindH5 lets the SDK open the bind page
        // itself.
        val doSuccess: () -> Unit = {}
        val doBindH5: () -> Unit = {
            AccountBinderActivity.start(
                activity, oauthId, userId,
                token, scene, force, fromLogin
            )
        }
        val actionListener = oneKeyBindActionListener
        // 通过反射调用SDK的一键绑定
        var isStarted = true
        if (OneKeyHelper.isAvailable()) {
            var startBind: Method? = null
            try {
                val methods = OneKeyHelper.oneKeyClass!!.methods
                // Matches by name only; if several public methods share the name, the last one in
                // the array is used.
                for (method in methods) {
                    if (method.name == "startBind") {
                        startBind = method
                    }
                }
                if (startBind != null) {
                    // The ten arguments must match startBind's parameters in order; a mismatch
                    // throws and the catch turns it into the fallback below.
                    AsmPrivacyHookHelper.invoke(
                        startBind,
                        OneKeyHelper.oneKeyUtil,
                        arrayOf<Any?>(
                            activity, oauthId, userId, token, force, fromLogin,
                            doSuccess, doBindH5, actionListener, callback
                        )
                    )
                } else {
                    isStarted = false
                }
                Log.e("OneKeyUtil", "oneKeyBindTry invoke over!")
            } catch (e: Exception) {
                Log.e("OneKeyUtil", "oneKeyBindTry " + e.javaClass.simpleName)
                e.printStackTrace()
                isStarted = false
            }
        } else {
            isStarted = false
        }
        // Reached when the helper is unavailable, no startBind exists, or the reflective call
        // threw.
        if (!isStarted) {
            // 如果一键绑定没有执行，仍走绑定页面
            AccountBinderActivity.start(activity, oauthId, userId, token, scene, force, fromLogin)
        }
    }

    /**
     * Unlike init, this neither resets the flags nor cancels a pending delayed jump; a blank tap
     * does nothing, and changing phone or a missing dialog both open the home page.
     */
    fun startOneKeyLogin(activity: Activity) {
        activityRef = WeakReference(activity)
        if (!OneKeyHelper.oneKeyLogin(
                activity,
                isPrivacyAgreed,
                true,
                onClickBlankAction = {

                },
                onClickChangePhoneAction = {
                    AccountLoginActivity.startHomePage(activity)
                },
                actionListener = oneKeyActionListener
            )
        ) {
            AccountLoginActivity.startHomePage(activity)
        }
    }
}
