/*
 * Full-screen login screen that hosts login fragments and closes once a login succeeds or a close
 * event arrives. The extras set by start() fill the view model and the home-page flag.
 * initViewModel must run before initView, because it creates the lateinit fragment switcher that
 * initView uses. A login success arrives on the event bus and goes through onLoginResult, which
 * sets the shared isLoginSuc flag; onDestroy posts a logged-out state change when that flag is
 * still false. The mainland check, read once per instance, picks the fragments, the post-login
 * phone binding step and the state reported on destroy.
 */
package com.dratalor.accountui.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.activity.viewModels

import app.login.AccountValidator
import app.login.LoginHelper
import app.login.state.LoginStateEvent
import app.login.state.LoginStateBus
import app.login.ui.LoginFragmentSwitcher
import app.login.ui.SystemUiHelper
import app.login2.LoginActivityResult
import navigation.ActivityNavigator
import com.pelnemex.account.viewmodel.AccountViewModel
import com.pelnemex.common.event.LiveEventBus
import com.pelnemex.common.safeStartActivity
import com.dratalor.accountui.databinding.WxaccountActivityAccountLoginBinding
import com.dratalor.accountui.util.bindPhoneAfterAuthLogin
import privacy.PrivacyManager

class AccountLoginActivity : BaseAccountActivity<WxaccountActivityAccountLoginBinding>() {

    private val lastViewModel: AccountViewModel by viewModels()
    lateinit var fragmentHelper: LoginFragmentSwitcher
    private var isHomePage: Boolean = false

    private val isMainland: Boolean = AccountValidator.isMainland()
    override fun initVariables(intent: Intent) {
        super.initVariables(intent)
        intent.run {
            // The account extra goes to userId and the method extra to token; initView compares
            // token against the password method names.
            lastViewModel.userId = getStringExtra(EXTRA_ACCOUNT)
            lastViewModel.token = getStringExtra(EXTRA_METHOD)
            isHomePage = getBooleanExtra(EXTRA_HOME_PAGE, false)
        }
    }

    override fun initView() {
        SystemUiHelper.setFullscreen(this)

        viewBinding.ivClose.setOnClickListener {
            onBackPressed()
        }
        // The close button is hidden only on a home-page launch whose PrivacyManager disallows
        // closing; since onBackPressed checks this visibility, hiding it also disables back.
        if (isHomePage && !PrivacyManager.instance.homePageClosable) {
            viewBinding.ivClose.visibility = View.INVISIBLE
        } else {
            viewBinding.ivClose.visibility = View.VISIBLE
        }

        // On the mainland the second argument says whether a password method was requested: token
        // emailpassword gives selectFragment(true, true), an empty token gives (true, false).
        // Elsewhere it is always (false, false).
        if (isMainland) {
            fragmentHelper.selectFragment(
                true,
                lastViewModel.token == "phonepassword" ||
                        lastViewModel.token == "emailpassword"
            )
        } else {
            fragmentHelper.selectFragment(false, false)
        }
    }

    override fun initViewModel() {
        // The flag lives in the companion object, so it is shared by every instance and reset here
        // for each new screen.
        isLoginSuc = false
        fragmentHelper = LoginFragmentSwitcher(supportFragmentManager)

        LiveEventBus.get().with(
            "account_primary_account_unbind",
            LoginStateEvent.LoginSuccessEvent::class.java
        )
            .myObserve(this) { onLoginResult(it) }
    }

    /** A login finished (the unbind event carries it): phone binding on the mainland, then close. */
    fun onLoginResult(it: LoginStateEvent.LoginSuccessEvent) {
                // Set before closing so onDestroy does not post a logged-out state.
                isLoginSuc = true
                if (isMainland) {
                    // The last argument tells the binding step whether the login used email and
                    // password; the screen closes only when its callback runs.
                    bindPhoneAfterAuthLogin(
                        this, it, true, it.loginMethod == "emailpassword"
                    ) {
                        finishWithAnimation()
                    }
                } else {
                    // Outside the mainland the success is handled directly and the screen closes
                    // at once.
                    LoginHelper.handleLoginSuccess(it)
                    finishWithAnimation()
                }
    }

    override fun initData() {
        // Any account_same_close event closes this screen the same way as the close button.
        LiveEventBus.get().with("account_same_close")
            .myObserve(this) {
                finishWithAnimation()
            }
    }

    fun finishWithAnimation() {
        val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.hideSoftInputFromWindow(
            window.decorView.windowToken,
            0
        )  //强制隐藏键盘
        ActivityNavigator.close(this)
    }

    companion object {

        private var isLoginSuc: Boolean = false
        private const val TAG = "AccountLoginActivity"
        private const val EXTRA_ACCOUNT = "extra_account"
        private const val EXTRA_HOME_PAGE = "extra_home_page"
        private const val EXTRA_METHOD = "extra_method"

        fun start(context: Context, method: String?, account: String?, homePage: Boolean) {
            val intent = Intent(context, AccountLoginActivity::class.java)
            intent.putExtra(EXTRA_METHOD, method)
            intent.putExtra(EXTRA_ACCOUNT, account)
            intent.putExtra(EXTRA_HOME_PAGE, homePage)
            safeStartActivity(context, intent)
        }

        fun startHomePage(context: Context) {
            // Empty method and account with homePage false, so initView keeps the close button
            // visible whatever homePageClosable says.
            start(context, "", "", false)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results are dispatched to LoginActivityResult before super, the same order as in the
        // host activity.
        LoginActivityResult.dispatchActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        //当关闭按钮可见的时候，关闭它，如果不可见，则什么都不做。
        if (viewBinding.ivClose.visibility == View.VISIBLE)
            finishWithAnimation()
    }

    override fun onDestroy() {
        super.onDestroy()
        //界面被销毁自动发布未登录事件
        if (!isLoginSuc)
            // Mainland reports verificationcode as the state, elsewhere emailpassword.
            LoginStateBus.postEvent(
                LoginStateEvent.StateChangedEvent(
                    if (isMainland) "verificationcode" else "emailpassword"
                )
            )
    }
}
