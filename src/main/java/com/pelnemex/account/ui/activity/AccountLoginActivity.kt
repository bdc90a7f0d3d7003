package com.pelnemex.account.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.viewModels
import com.pelnemex.account.bean.LogRecordBean
import com.pelnemex.account.databinding.ActivityAccountLoginBinding
import com.pelnemex.common.HandlerUtil
import com.pelnemex.common.event.LiveEventBus
import com.pelnemex.common.logger.Logger
import com.pelnemex.common.safeStartActivity
import com.pelnemex.common.util.ToastUtil
import com.pelnemex.documentscan.R
import com.facebook.internal.CallbackManagerImpl
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import com.google.gson.Gson
import module.user.account.AccountApplication
import module.user.account.AccountUtils
import module.user.account.event.AccountEvents
import module.user.account.event.LoginReporter
import module.user.account.ui.login.FragmentHelper
import module.user.account.ui.login.LoginHandler
import module.user.account.viewmodel.LoginViewModel
import module.user.login.auth.callback.LoginListener
import module.user.login.auth.callback.holder.AuthCallbackHolder
import module.user.login.platform.FacebookLoginManager
import module.user.login.platform.SocialLoginHolder
import module.user.login.platform.TencentLoginManager
import module.user.login.platform.TwitterLoginManager
import org.json.JSONException
import org.json.JSONObject
import java.util.Observer

//登录界面
class AccountLoginActivity : BaseAccountActivity<ActivityAccountLoginBinding>() {
    /**
     * Created through viewModels(), so the account and method fields outlive configuration
     * changes.
     */
    private val lastViewModel: LoginViewModel by viewModels()
    private var intoPageTime: Long = 0
    private var needToast = false
    lateinit var fragmentHelper: FragmentHelper

    companion object {
        private const val TAG = "AccountLoginActivity"
        private const val EXTRA_ACCOUNT = "extra_account"
        private const val EXTRA_METHOD = "extra_method"

        var isLoginSuc = false
        /**
         * Both extras may be null; initVariables then reads them back as null.
         */
        fun start(context: Context, loginMethod: String?, account: String?) {
            val intent = Intent(context, AccountLoginActivity::class.java)
            intent.putExtra(EXTRA_METHOD, loginMethod)
            intent.putExtra(EXTRA_ACCOUNT, account)
            context.safeStartActivity(intent)
        }
    }

    private fun finishWithAnimation() {
        finish()
    }

    // Closes the page when the account events notify
    private val autoCloseObserver: Observer = Observer { observable, _ ->
        if (observable !is AccountEvents) {
            return@Observer
        }
        // java.util.Observable notifies on the thread that calls notifyObservers, so closing is
        // posted to the main thread.
        HandlerUtil.getMainHandler().post { onBackPressed() }
    }

    private fun loginDurationLog(duration: String) {
        val list = ArrayList<LogRecordBean.LogContentBean>()
        list.add(LogRecordBean.LogContentBean("__duration__", duration))
        val logRecordBean = LogRecordBean()
        logRecordBean.log_event_id = "duration_login"
        logRecordBean.log_content = list
        val jsonObject: String = Gson().toJson(logRecordBean)
        LiveEventBus.get().with("LogRecord").postValue(jsonObject)
    }

    private fun pwdLessLoginPageLog() {
        val list = ArrayList<LogRecordBean.LogContentBean>()
        list.add(LogRecordBean.LogContentBean("__sourcePage__", "pwdLogin"))
        val logRecordBean = LogRecordBean()
        logRecordBean.log_event_id = "expose_pwdlessLoginPage"
        logRecordBean.log_content = list
        val jsonObject: String = Gson().toJson(logRecordBean)
        LiveEventBus.get().with("LogRecord").postValue(jsonObject)
    }

    override fun initData() {
        if (AccountApplication.getInstance().enableAutoClose) {
            // The same flag is checked in onDestroy, so removal mirrors registration.
            AccountEvents.getInstance().addObserver(autoCloseObserver)
        }

        LiveEventBus.get().with("SameClose").myObserve(this, androidx.lifecycle.Observer<Any> {
            finishWithAnimation()
        })

        // This replaces a shared holder field, so the most recently initialised login page
        // receives auth callbacks.
        AuthCallbackHolder.listener = object : LoginListener {
            override fun onStart() {
                showLoadingDialog("",
                false)
            }

            override fun onLoginSuccess(loginMethod: String, response: String) {
                Logger.d(TAG, "Auth login Success: loginMethod=$loginMethod")
                val activity = this@AccountLoginActivity
                // An empty body and a non-"200" status both report code 10002 with a toast. A
                // parse failure reports 10003 with no toast.
                if (response.isEmpty()) {
                    AccountUtils.reportLoginFail(TAG, loginMethod, "api error", 10002.toString())
                    ToastUtil.show(activity, R.string.account_login_fail)
                } else {
                    try {
                        val jso = JSONObject(response)
                        val status = jso.optString("status")
                        if ("200" == status) {
                            val data = jso.optString("data")
                            LoginHandler.handleLoginData(activity, TAG, loginMethod, data)
                        } else {
                            AccountUtils.reportLoginFail(TAG, loginMethod, "api error", 10002.toString())
                            ToastUtil.show(activity, R.string.account_login_fail)
                        }
                    } catch (e: Exception) {
                        Logger.e(e, "$TAG parseResponse")
                        AccountUtils.reportLoginFail(TAG, loginMethod, "api error", 10003.toString())
                    }
                }
                // Reached on every branch, because the catch above does not rethrow, so the
                // loading dialog is always hidden.
                hideLoadingDialog()
            }

            override fun onCancel(loginMethod: String?) {}
            override fun onLoginFail(loginMethod: String, response: String) {
                Logger.d(TAG, "Auth login fail: loginMethod=$loginMethod, $response")
                AccountUtils.reportLoginFail(TAG, loginMethod, "sdk error", response)
                // The failure is always reported, but the toast and dialog change only happen
                // while the activity is still alive.
                if (!isFinishing && !isDestroyed) {
                    ToastUtil.showSafe(this@AccountLoginActivity, R.string.account_login_fail)
                    hideLoadingDialog()
                }
            }
        }
    }

    override fun initVariables(intent: Intent) {
        super.initVariables(intent)
        // Without the extra, no login prompt toast is shown.
        needToast = intent.getBooleanExtra("needToast", false)
        lastViewModel.account = intent.getStringExtra(EXTRA_ACCOUNT)
        lastViewModel.loginMethod = intent.getStringExtra(EXTRA_METHOD)
        Logger.d(
            TAG,
            "initVariables lastViewModel.account:" + lastViewModel.account
                    + " lastViewModel.loginMethod:" + lastViewModel.loginMethod
        )
    }

    override fun initView() {
        AccountUtils.setWindowStyle(this, true)
        if (needToast) {
            ToastUtil.showCenter(
                applicationContext, getString(
                    R.string.key_please_login
                )
            )
        }
        findViewById<View>(R.id.iv_close)
            .setOnClickListener {
                // Posting to "SameClose" makes every page observing that channel finish, this one
                // included.
                LiveEventBus.get().with("SameClose").postValue("")
                onBackPressed()
            }

        val onePass = AccountUtils.isOnePassEnabled(this)
        if (onePass) {
            fragmentHelper.showLoginPage(
                true,
                lastViewModel.loginMethod == "pwd" || lastViewModel.loginMethod == "email"
            )
            pwdLessLoginPageLog()
        } else {
            fragmentHelper.showLoginPage(false, false)
        }
    }

    override fun initViewModel() {
        // isLoginSuc lives in the companion object and is shared across instances, so it is reset
        // when each page is set up.
        isLoginSuc = false
        // fragmentHelper is lateinit. It must be assigned before initView uses it, or access
        // throws UninitializedPropertyAccessException.
        fragmentHelper = FragmentHelper(supportFragmentManager)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val instance = SocialLoginHolder.googleLogin
        // 谷歌登录
        do {
            // The do/while(false) runs once. Each break jumps past the Google handling to the
            // Facebook and Twitter forwarding, so a failed Google result never skips those.
            if (requestCode != 100) {
                break
            }
            val leAccount: GoogleSignInAccount?
            try {
                val task = GoogleSignIn.getSignedInAccountFromIntent(data)
                leAccount = task.getResult(ApiException::class.java)
            } catch (apiException: ApiException) {
                apiException.printStackTrace()
                // The ApiException status code indicates the detailed failure reason.
                instance.onSignInFail(apiException.statusCode.toString())
                break
            }
            if (leAccount == null) {
                // A null account with no exception is reported with the fixed code "-2". API
                // failures instead report the ApiException status code.
                instance.onSignInFail("-2")
                break
            }
            // idToken is assigned before onSignInSuccess() runs, so anything reading
            // SocialLoginHolder.idToken during that call sees the new value.
            SocialLoginHolder.idToken = leAccount.d
            instance.onSignInSuccess()
        } while (false)
        // 脸书登录
        try {
            (FacebookLoginManager.mFaceBookCallBack as CallbackManagerImpl).a(
                requestCode,
                resultCode,
                data
            )
        } catch (e: Exception) {
            // Every result, whatever its request code, reaches the Facebook and Twitter callbacks.
            // A failed cast or call is only logged, so the handlers after it still run.
            Logger.e(e, "FacebookLoginManager setOnActivityResult error 没接入facebook的就不用管")
        }
        // 推特登录
        try {
            // When callback is null, the safe call skips forwarding.
            TwitterLoginManager.callback?.b(requestCode, resultCode, data)
        } catch (e: Exception) {
            Logger.e(e, "TwitterLoginManager setOnActivityResult error 没接入的就twitter不用管")
        }


        // 腾讯登录
        if (requestCode == 11101) {
            var listener = TencentLoginManager.listener
            val dataIsNull = data == null
            val listenerIsNull = listener == null
            i.m.b.d.a.g(
                "openSDK_LOG.Tencent",
                "onActivityResultData() reqcode = $requestCode, resultcode = $resultCode, data = null ? $dataIsNull, listener = null ? $listenerIsNull"
            )
            i.m.c.d.a("onActivityResultData", "requestCode", requestCode, "resultCode", resultCode)
            val uiListenerManager = i.m.a.f.c.a()
            i.m.b.d.a.g(
                "openSDK_LOG.UIListenerManager",
                "onActivityResult req=$requestCode res=$resultCode"
            )
            val action = i.m.b.e.g.c(requestCode)
            var callBack: i.m.c.c? = null
            if (action == null) {
                i.m.b.d.a.d(
                    "openSDK_LOG.UIListenerManager",
                    "getListner action is null! rquestCode=$requestCode"
                )
            } else {
                callBack = uiListenerManager.b(action)
            }
            // A listener found by request code replaces the one taken from TencentLoginManager. If
            // neither exists, nothing can be notified and handling stops.
            if (callBack == null) {
                if (listener == null) {
                    i.m.b.d.a.d(
                        "openSDK_LOG.UIListenerManager",
                        "onActivityResult can't find the listener"
                    )
                    // This path returns early, so super.onActivityResult is called here; the call
                    // at the end of the method is skipped, and super runs once on every path.
                    super.onActivityResult(requestCode, resultCode, data)
                    return
                }
                if (requestCode == 11101) {
                    i.m.b.d.a.d(
                        "openSDK_LOG.UIListenerManager",
                        "登录的接口回调不能重新构建，暂时无法提供，先记录下来这种情况是否存在"
                    )
                } else if (requestCode == 11105) {
                    i.m.b.d.a.d(
                        "openSDK_LOG.UIListenerManager",
                        "Social Api 的接口回调需要使用param来重新构建，暂时无法提供，先记录下来这种情况是否存在"
                    )
                } else if (requestCode == 11106) {
                    i.m.b.d.a.d(
                        "openSDK_LOG.UIListenerManager",
                        "Social Api 的H5接口回调需要使用param来重新构建，暂时无法提供，先记录下来这种情况是否存在"
                    )
                }
            } else {
                listener = callBack
            }
            // Any result code other than RESULT_OK is reported to the listener as a cancel.
            if (resultCode == Activity.RESULT_OK) {
                if (data == null) {
                    listener!!.a(i.m.c.e(-6, "onActivityResult intent data is null.",
                        "onActivityResult intent data is null."
                    ))
                    // Same early return as above, so super is called before leaving.
                    super.onActivityResult(requestCode, resultCode, data)
                    return
                }
                val key_action = data.getStringExtra("key_action")
                if ("action_login" == key_action) {
                    // A missing key_error_code reads as 0 and is treated as success.
                    val errorCode = data.getIntExtra("key_error_code", 0)
                    if (errorCode == 0) {
                        val response = data.getStringExtra("key_response")
                        if (response != null) {
                            try {
                                val json = i.m.b.e.i_2.m(response)
                                listener!!.b(json)
                            } catch (e: JSONException) {
                                listener!!.a(i.m.c.e(-4, "服务器返回数据格式有误!", response))
                                i.m.b.d.a.e(
                                    "openSDK_LOG.UIListenerManager",
                                    "OpenUi, onActivityResult, json error",
                                    e
                                )
                            }
                        } else {
                            i.m.b.d.a.c(
                                "openSDK_LOG.UIListenerManager",
                                "OpenUi, onActivityResult, onComplete"
                            )
                            // A success with no key_response still completes, with an empty JSON
                            // object.
                            listener!!.b(JSONObject())
                        }
                    } else {
                        i.m.b.d.a.d(
                            "openSDK_LOG.UIListenerManager",
                            "OpenUi, onActivityResult, onError = $errorCode"
                        )
                        listener!!.a(
                            i.m.c.e(
                                errorCode, data.getStringExtra("key_error_msg"), data.getStringExtra(
                                    "key_error_detail"
                                )
                            )
                        )
                    }
                } else if ("action_share" == key_action || "action_request_avatar" == key_action || "action_request_dynamic_avatar" == key_action || "action_request_set_emotion" == key_action || "guildOpen" == key_action) {
                    val result = data.getStringExtra("result")
                    val response = data.getStringExtra("response")
                    // Only "cancel", "error" and "complete" produce a callback. Any other result
                    // value, including null, notifies nothing.
                    if ("cancel" == result) {
                        listener!!.onCancel()
                    } else if ("error" == result) {
                        listener!!.a(i.m.c.e(-6, "unknown error", "$response"))
                    } else if ("complete" == result) {
                        try {
                            if (null == response) {
                                // A "complete" result without a response is reported as {"ret":
                                // 0}.
                                listener!!.b(JSONObject("{\"ret\": 0}"))
                            } else {
                                listener!!.b(JSONObject(response))
                            }
                        } catch (e: JSONException) {
                            i.m.b.d.a.e("openSDK_LOG.UIListenerManager", "JSONException", e)
                            listener!!.a(i.m.c.e(-4, "json error", "$response"))
                        }
                    }
                } else {
                    // Other actions follow the same error-code rules as the login action, without
                    // its logging.
                    val errorCode = data.getIntExtra("key_error_code", 0)
                    if (errorCode == 0) {
                        val response = data.getStringExtra("key_response")
                        if (response != null) {
                            try {
                                listener!!.b(i.m.b.e.i_2.m(response))
                            } catch (e: JSONException) {
                                listener!!.a(i.m.c.e(-4, "服务器返回数据格式有误!", response))
                            }
                        } else {
                            listener!!.b(JSONObject())
                        }
                    } else {
                        listener!!.a(
                            i.m.c.e(
                                errorCode,
                                data.getStringExtra("key_error_msg"),
                                data.getStringExtra("key_error_detail")
                            )
                        )
                    }
                }
            } else {
                listener!!.onCancel()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        closeKeyBord(this)
        finishWithAnimation()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (AccountApplication.getInstance().enableAutoClose) {
            AccountEvents.getInstance().deleteObserver(autoCloseObserver)
        }
        // !isLoginSuc is passed, so the page is reported as closed without login unless the flag
        // was set meanwhile.
        LoginReporter.getInstance().onLoginPageClosed(!isLoginSuc, true)
    }

    override fun onPause() {
        super.onPause()
        // Whole seconds, truncated, for example 125400 ms gives "125". Each resume-to-pause span
        // is logged on its own.
        val loopTime = (System.currentTimeMillis() - intoPageTime) / 1000
        loginDurationLog(loopTime.toString())
    }

    override fun onResume() {
        super.onResume()
        // The timer restarts on every resume, so time spent in the background is not counted.
        intoPageTime = System.currentTimeMillis()
    }
}
