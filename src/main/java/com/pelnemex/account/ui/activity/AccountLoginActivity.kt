/*
 * Runs the account login screen. It reads the requested login method and account from the launch
 * intent and picks which login page the fragment helper shows. It installs a process-wide auth
 * listener that turns third-party login responses into login handling or failure reports, and
 * onActivityResult routes Google, Facebook, Twitter and QQ sign-in results to each SDK's callback.
 * initData registers the listener, the auto-close observer and a "SameClose" subscription, and
 * onDestroy releases the first two. Time on the page is measured from onResume to onPause and
 * posted as a log record.
 */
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
import com.tencent.tauth.Tencent
import org.json.JSONObject
import java.util.Observer

//登录界面
class AccountLoginActivity : BaseAccountActivity<ActivityAccountLoginBinding>() {
    /**
     * Holds the account and login method taken from the launch intent; initView reads loginMethod
     * to choose the page variant.
     */
    private val lastViewModel: LoginViewModel by viewModels()
    /**
     * Set on every onResume and read in onPause; it stays 0 until the first resume.
     */
    private var intoPageTime: Long = 0
    private var needToast = false
    /**
     * Created in initViewModel and used in initView, so initViewModel must run first or the
     * lateinit access throws.
     */
    lateinit var fragmentHelper: FragmentHelper
    /**
     * Keeps the listener this instance installed, so onDestroy can check by identity whether the
     * shared holder still points at it.
     */
    private var authListener: LoginListener? = null

    companion object {
        private const val TAG = "AccountLoginActivity"
        private const val EXTRA_ACCOUNT = "extra_account"
        private const val EXTRA_METHOD = "extra_method"

        /**
         * Shared by all instances: initViewModel resets it to false and onDestroy reads it to
         * report whether the page closed without a login.
         */
        var isLoginSuc = false
        /**
         * A null method or account is stored as a null extra and comes back as null in
         * initVariables.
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
        // The observable may notify on any thread, so closing is posted to the main handler.
        HandlerUtil.getMainHandler().post { onBackPressed() }
    }

    /**
     * The duration is whole seconds as a string, computed in onPause; the single-entry record is
     * serialized with Gson and posted on the "LogRecord" channel.
     */
    private fun loginDurationLog(duration: String) {
        val list = ArrayList<LogRecordBean.LogContentBean>()
        list.add(LogRecordBean.LogContentBean("__duration__", duration))
        val logRecordBean = LogRecordBean()
        logRecordBean.log_event_id = "duration_login"
        logRecordBean.log_content = list
        val jsonObject: String = Gson().toJson(logRecordBean)
        LiveEventBus.get().with("LogRecord").postValue(jsonObject)
    }

    /**
     * Same record shape as the duration log; it is posted only when the one-pass page variant is
     * shown.
     */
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
        // onDestroy removes the observer under the same flag check.
        if (AccountApplication.getInstance().enableAutoClose) {
            AccountEvents.getInstance().addObserver(autoCloseObserver)
        }

        // The close button posts on this channel, so a post from any sender finishes this page.
        LiveEventBus.get().with("SameClose").myObserve(this, androidx.lifecycle.Observer<Any?> {
            finishWithAnimation()
        })

        // Replaces whatever listener the holder held, so the most recent instance to run initData
        // receives auth callbacks.
        AuthCallbackHolder.listener = object : LoginListener {
            override fun onStart() {
                showLoadingDialog("",
                false)
            }

            override fun onLoginSuccess(loginMethod: String, response: String) {
                Logger.d(TAG, "Auth login Success: loginMethod=$loginMethod")
                val activity = this@AccountLoginActivity
                // An empty response is reported with code 10002 and a toast.
                if (response.isEmpty()) {
                    AccountUtils.reportLoginFail(TAG, loginMethod, "api error", 10002.toString())
                    ToastUtil.show(activity, R.string.account_login_fail)
                } else {
                    try {
                        val jso = JSONObject(response)
                        val status = jso.optString("status")
                        // For example {"status":"200","data":"…"} passes the data string to
                        // LoginHandler; a missing status reads as "" and falls into the 10002
                        // failure branch.
                        if ("200" == status) {
                            val data = jso.optString("data")
                            LoginHandler.handleLoginData(activity, TAG, loginMethod, data)
                        } else {
                            AccountUtils.reportLoginFail(TAG, loginMethod, "api error", 10002.toString())
                            ToastUtil.show(activity, R.string.account_login_fail)
                        }
                    } catch (e: Exception) {
                        // A response that is not valid JSON is reported with code 10003 and shows
                        // no toast.
                        Logger.e(e, "$TAG parseResponse")
                        AccountUtils.reportLoginFail(TAG, loginMethod, "api error", 10003.toString())
                    }
                }
                // Runs on every success-callback path, so the dialog opened in onStart is always
                // closed here.
                hideLoadingDialog()
            }

            // A cancel leaves any loading dialog from onStart open.
            override fun onCancel(loginMethod: String?) {}
            override fun onLoginFail(loginMethod: String, response: String) {
                Logger.d(TAG, "Auth login fail: loginMethod=$loginMethod, $response")
                AccountUtils.reportLoginFail(TAG, loginMethod, "sdk error", response)
                // The failure is always reported, but the toast and dialog are only touched while
                // the activity is still alive.
                if (!isFinishing && !isDestroyed) {
                    ToastUtil.showSafe(this@AccountLoginActivity, R.string.account_login_fail)
                    hideLoadingDialog()
                }
            }
        }
        authListener = AuthCallbackHolder.listener
    }

    override fun initVariables(intent: Intent) {
        super.initVariables(intent)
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
            ?.setOnClickListener {
                LiveEventBus.get().with("SameClose").postValue("")
                onBackPressed()
            }

        val onePass = AccountUtils.isOnePassEnabled(this)
        // With one-pass on, the second flag is true only for "pwd" or "email"; for example,
        // "google" gives showLoginPage(true, false).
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
        isLoginSuc = false
        fragmentHelper = FragmentHelper(supportFragmentManager)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val instance = SocialLoginHolder.googleLogin
        // 谷歌登录
        do {
            // Only request code 100 is treated as a Google sign-in result.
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
                // A null account with no exception is reported as "-2".
                instance.onSignInFail("-2")
                break
            }
            // The token is stored before onSignInSuccess so that the success handling can read it.
            SocialLoginHolder.idToken = leAccount.idToken
            instance.onSignInSuccess()
        } while (false)
        // 脸书登录
        try {
            (FacebookLoginManager.mFaceBookCallBack as CallbackManagerImpl).onActivityResult(
                requestCode,
                resultCode,
                data
            )
        } catch (e: Exception) {
            // Any exception from the cast or dispatch, for example a null or differently typed
            // callback, is only logged so that the remaining dispatches still run.
            Logger.e(e, "FacebookLoginManager setOnActivityResult error 没接入facebook的就不用管")
        }
        // 推特登录
        try {
            // The safe call skips dispatch when no Twitter callback is set.
            TwitterLoginManager.callback?.onActivityResult(requestCode, resultCode, data)
        } catch (e: Exception) {
            Logger.e(e, "TwitterLoginManager setOnActivityResult error 没接入的就twitter不用管")
        }


        // 腾讯登录
        if (requestCode == 11101) {
            // The QQ SDK finds the listener for this request code, falls back to the login listener,
            // and reports the result (any result code other than RESULT_OK as a cancel).
            Tencent.onActivityResultData(requestCode, resultCode, data, TencentLoginManager.listener)
        }
        // The base class gets the result after every SDK dispatch.
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Hides the keyboard and finishes directly instead of calling the superclass back handling.
     */
    override fun onBackPressed() {
        closeKeyBord()
        finishWithAnimation()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (AccountApplication.getInstance().enableAutoClose) {
            AccountEvents.getInstance().deleteObserver(autoCloseObserver)
        }
        // The holder is cleared only if it still holds this instance's listener, so a listener
        // installed by a newer instance survives.
        if (authListener != null && AuthCallbackHolder.listener === authListener) {
            AuthCallbackHolder.listener = null
        }
        authListener = null
        // Reports an unsuccessful close when isLoginSuc was never set during this page's life.
        LoginReporter.getInstance().onLoginPageClosed(!isLoginSuc, true)
    }

    override fun onPause() {
        super.onPause()
        // Integer division truncates, so 2500 ms is logged as "2"; each pause logs only the time
        // since the latest resume.
        val loopTime = (System.currentTimeMillis() - intoPageTime) / 1000
        loginDurationLog(loopTime.toString())
    }

    override fun onResume() {
        super.onResume()
        intoPageTime = System.currentTimeMillis()
    }
}
