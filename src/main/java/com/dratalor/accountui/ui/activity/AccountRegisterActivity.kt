/*
 * Runs the email-and-password sign-up screen. initVariables reads the launch extras, initView
 * wires the fields, keyboard chaining and buttons, and initViewModel subscribes to the LiveData
 * that registration and captcha requests fill. A register tap validates the email, then the
 * password, then connectivity, before handing the input and the view model's LiveData to
 * ApiRegistry.dataApi.register, so results come back through those observers. The screen closes
 * through finishWithAnimation on register or login success, on the "account_same_close" bus event,
 * or on a login-success state event.
 */
package com.dratalor.accountui.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.text.InputType
import android.text.TextUtils
import android.view.View
import androidx.activity.viewModels
import com.pelnemex.account.api.CaptchaApi
import com.pelnemex.account.utils.ErrorToastHelper
import com.pelnemex.account.viewmodel.AccountCaptchaVerifyViewModel
import com.pelnemex.account.viewmodel.AccountLoginViewModel
import com.pelnemex.account.viewmodel.AccountRegisterViewModel
import com.pelnemex.account.viewmodel.CaptchaViewModel
import com.pelnemex.common.DeviceUtil
import com.pelnemex.common.StringUtil
import com.pelnemex.common.event.LiveEventBus
import com.pelnemex.common.logger.Logger
import com.pelnemex.common.network.NetWorkUtil
import com.pelnemex.common.safeStartActivity
import com.pelnemex.common.util.ToastUtil
import com.pelnemex.documentscan.R
import com.pelnemex.manager.ApiRegistry
import com.dratalor.account.main.databinding.WxaccountActivityAccountRegisterBinding
import com.dratalor.accountui.util.EditorActionListener
import com.dratalor.accountui.util.hidePassword
import com.dratalor.accountui.util.isPasswordShown
import com.dratalor.accountui.util.showPassword
import com.zhy.http.okhttp.model.State
import privacy.PrivacyManager
import app.login.state.LoginReporter
import app.login.state.LoginStateBus
import app.login.state.LoginStateEvent
import navigation.ActivityNavigator
import web.WebPageLauncher
import app.login.ui.SystemUiHelper

/**
 * 注册页面
 */
class AccountRegisterActivity : BaseAccountActivity<WxaccountActivityAccountRegisterBinding>() {

    /**
     * Launch origin from EXTRA_SOURCE; initVariables turns a missing extra into an empty string.
     */
    private var source = ""

    private val viewModel: AccountRegisterViewModel by viewModels()
    private val loginViewModel: AccountLoginViewModel by viewModels()

    private var password: String? = null

    /**
     * Fixed at false, so the captcha row is hidden and registration takes the email-only branches.
     */
    private val needCaptchaRegister = false

    /**
     * The factory gives this captcha view model the register scene.
     */
    private val getCaptchaViewModel: CaptchaViewModel by viewModels {
        CaptchaViewModel.CaptchaViewModelFactory(CaptchaApi.CaptchaScene.SCENE_REGISTER)
    }
    private val verifyCaptchaViewModel: AccountCaptchaVerifyViewModel by viewModels()


    private val getListener = View.OnClickListener { handleGetCaptchaClick(it) }
    private val registerListener = View.OnClickListener { handleRegisterClick(it) }

    /**
     * When true and one-key init is disabled, the close button is hidden, which also makes back
     * presses do nothing.
     */
    private var isHomePage: Boolean = false


    /**
     * Sends a captcha only after the single-argument email check passes; that check shows its own
     * toast on failure.
     */
    private fun getCaptcha() {
        val account = viewBinding.etAccount.text.toString()
        if (!checkoutEmail(account)) {
            return
        }
        getCaptchaViewModel.sendEmailCaptcha(account)
    }

    companion object {
        // The observer routers hand a LiveData value to the callback of this screen through these.
        @JvmStatic
        fun <T> dispatchCaptchaSent(callback: (T) -> Unit, value: T) = callback(value)

        @JvmStatic
        fun <T> dispatchCaptchaState(callback: (T) -> Unit, value: T) = callback(value)

        @JvmStatic
        fun <T> dispatchCountdown(callback: (T) -> Unit, value: T) = callback(value)

        @JvmStatic
        fun <T> dispatchLoginSuccess(callback: (T) -> Unit, value: T) = callback(value)

        @JvmStatic
        fun <T> dispatchRegisterState(callback: (T) -> Unit, value: T) = callback(value)

        @JvmStatic
        fun <T> dispatchRegisterSuccess(callback: (T) -> Unit, value: T) = callback(value)

        private const val TAG = "AccountRegisterActivity"
        private const val EXTRA_SOURCE = "extra_source"
        private const val EXTRA_HOME_PAGE = "extra_home_page"

        /**
         * Opens the screen with isHomePage false, so the close button is always visible for
         * screens started this way. A null context is silently ignored.
         */
        fun start(context: Context?, source: String?) {
            if (context == null) return
            val intent = Intent(context, AccountRegisterActivity::class.java)
            intent.putExtra(EXTRA_SOURCE, source)
            intent.putExtra(EXTRA_HOME_PAGE, false)
            context.safeStartActivity(intent)
        }
    }

    override fun initVariables(intent: Intent) {
        source = intent.getStringExtra(EXTRA_SOURCE) ?: ""
        isHomePage = intent.getBooleanExtra(EXTRA_HOME_PAGE, false)
    }

    override fun initView() {
        SystemUiHelper.setFullscreen(this)
        viewBinding.ivClose.setOnClickListener { handleBackClick(it) }
        // Either condition failing leaves the close button visible; onBackPressed reads this
        // visibility later.
        if (isHomePage && !PrivacyManager.instance.isOneKeyInitEnabled) {
            viewBinding.ivClose.visibility = View.INVISIBLE
        } else {
            viewBinding.ivClose.visibility = View.VISIBLE
        }

        viewBinding.rlCaptcha.visibility = if (needCaptchaRegister) View.VISIBLE else View.GONE

        viewBinding.tvCaptchaGet.isClickable = true
        viewBinding.tvCaptchaGet.setOnClickListener(getListener)

        viewBinding.etAccount.typeface = Typeface.DEFAULT
        // The account and captcha fields use the same showPassword helper as the password toggle,
        // so their text is shown in the clear.
        viewBinding.etAccount.showPassword()

        viewBinding.etCaptcha.typeface = Typeface.DEFAULT
        viewBinding.etCaptcha.showPassword()

        viewBinding.etPassword.typeface = Typeface.DEFAULT
        // Applies only on EMUI at API 27 or higher. The input type is reset to plain text, and
        // then the hidePassword helper masks the field.
        if (DeviceUtil.isEMUI() && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O_MR1) {
            viewBinding.etPassword.setInputType(InputType.TYPE_CLASS_TEXT)
            viewBinding.etPassword.hidePassword()
        }

        viewBinding.ivSetPwdIcon.setOnClickListener { togglePasswordVisibility(it) }
        // Starts unselected to match a masked password. togglePasswordVisibility keeps it equal to
        // the shown state.
        viewBinding.ivSetPwdIcon.isSelected = false

        // The IME action moves focus along account, then captcha if enabled, then password. On the
        // password field it triggers the register button.
        viewBinding.etAccount.setOnEditorActionListener(EditorActionListener {
            if (needCaptchaRegister) {
                openKeyBord(viewBinding.etCaptcha)
            } else {
                openKeyBord(viewBinding.etPassword)
            }
        })
        viewBinding.etCaptcha.setOnEditorActionListener(EditorActionListener {
            openKeyBord(viewBinding.etPassword)
        })
        viewBinding.etPassword.setOnEditorActionListener(EditorActionListener {
            viewBinding.tvRegister.performClick()
        })

        viewBinding.etAccount.setHintTextColor(resources.getColor(R.color.account__gray_8C8B99_50))
        viewBinding.etCaptcha.setHintTextColor(resources.getColor(R.color.account__gray_8C8B99_50))
        viewBinding.etPassword.setHintTextColor(resources.getColor(R.color.account__gray_8C8B99_50))

        viewBinding.tvRegister.setOnClickListener(registerListener)

        viewBinding.llLogin.setOnClickListener {
            // Shares the click throttle with the captcha button, so rapid taps do not open several
            // login screens.
            if (ActivityNavigator.isClickBlocked()) return@setOnClickListener
            AccountLoginActivity.startHomePage(it.context)
        }

        WebPageLauncher.bindPolicy(this, viewBinding.tvPolicy)
    }

    fun handleGetCaptchaClick(view: View) {
        if (ActivityNavigator.isClickBlocked()) return
        getCaptcha()
    }

    fun handleRegisterClick(view: View) {
        // Uses the per-activity throttle variant, unlike the captcha and login taps.
        if (ActivityNavigator.isClickBlockedFor(this)) return
        startEmailRegister()
    }

    fun handleSameAccountClose(o: Any?) {
        finishWithAnimation()
    }

    /**
     * Both subscriptions are bound to this activity's lifecycle, and both end in
     * finishWithAnimation.
     */
    override fun initData() {
        LiveEventBus.get()
            .with("account_same_close")
            .myObserve(this) { handleSameAccountClose(it) }
        LoginStateBus.observe(this) { event -> handleFinishEvent(event) }
    }

    private fun handleFinishEvent(event: LoginStateEvent) {
        // Only a login success closes the screen; every other state event is ignored.
        when (event) {
            is LoginStateEvent.LoginSuccessEvent -> finishWithAnimation()
            else -> { }
        }
    }

    override fun initViewModel() {
        // Success goes through onBackPressed, so the screen only closes when the close button is
        // visible. On a home-page entry without one-key init, the toast shows but the screen
        // stays.
        viewModel.userInfoLiveData.observe(this) { userInfo ->
            ToastUtil.showSafe(this, R.string.account_register_success)
            onBackPressed()
        }
        viewModel.stateLiveData.observe(this) { state: State ->
            if (state is State.Error) {
                ErrorToastHelper.showStateError(this, state, ErrorToastHelper.RequestErrorType.REGISTER)
                Logger.d("registerFailLog registerMethod=emailpassword, responseCode = ${state.httpResponseCode}, status = ${state.status}, errorMessage = ${state.errorMessage}")
                // Only two statuses are reported, and only when one-key is enabled. Every other
                // error is just toasted and logged.
                if (PrivacyManager.instance.isOneKeyEnabled) {
                    if (state.status == 11020) {
                        LoginReporter.reportRegisterFail("haveregistered_error", state.status.toString(), state.errorMessage)
                    } else if (state.status == 11080) {
                        LoginReporter.reportRegisterFail("verificationlimit_error", state.status.toString(), state.errorMessage)
                    }
                }
            }
        }
        loginViewModel.userInfoLiveData.observe(this) { userInfo ->
            finishWithAnimation()
        }
        // A successful send starts the countdown and moves focus to the captcha field.
        getCaptchaViewModel.captchaResult.observe(this) { result ->
            ToastUtil.show(PrivacyManager.appContext, R.string.account_bind_captcha_success)
            getCaptchaViewModel.startCountdown()
            openKeyBord(viewBinding.etCaptcha)
        }
        // A negative countdown means idle. For example, 42 shows "42s" with the button
        // unclickable, while -1 restores the get text and re-enables it.
        getCaptchaViewModel.countdownLiveData.observe(this) { countdown ->
            viewBinding.tvCaptchaGet.isClickable = countdown < 0
            viewBinding.tvCaptchaGet.text =
                if (countdown < 0) getString(R.string.account_get) else "${countdown}s"
        }
        // Loading shows a non-cancelable dialog. Error and every other state hide it, and an error
        // also shows a toast.
        getCaptchaViewModel.stateLiveData.observe(this) { state ->
            if (state is State.Loading) {
                showLoadingDialog("", false)
            } else if (state is State.Error) {
                hideLoadingDialog()
                ErrorToastHelper.showStateError(PrivacyManager.appContext, state)
            } else {
                hideLoadingDialog()
            }
        }
    }

    /**
     * The empty check runs before the format check, so a blank field gets the empty message rather
     * than the illegal-format one.
     */
    private fun checkoutEmail(account: String): Boolean {
        if (TextUtils.isEmpty(account)) {
            ToastUtil.showSafe(this, R.string.account_email_empty)
            return false
        } else if (!StringUtil.isEmail(account)) {
            ToastUtil.showSafe(this, R.string.account_email_illegal)
            return false
        }
        return true
    }

    /**
     * Maps validateEmailInput codes -4 to -1 onto captcha-error, captcha-empty, email-illegal and
     * email-empty toasts. Any other code passes.
     */
    private fun checkoutEmail(account: String, captcha: String): Boolean {
        val result = verifyCaptchaViewModel.validateEmailInput(account, captcha)
        when (result) {
            -4 -> {
                ToastUtil.showSafe(this, R.string.account_captcha_error)
                return false
            }
            -3 -> {
                ToastUtil.showSafe(this, R.string.account_captcha_empty)
                return false
            }
            -2 -> {
                ToastUtil.showSafe(this, R.string.account_email_illegal)
                return false
            }
            -1 -> {
                ToastUtil.showSafe(this, R.string.account_email_empty)
                return false
            }
            else -> return true
        }
    }

    /**
     * Accepts lengths 6 to 20 inclusive. For example, 5 or 21 characters fail and 6 or 20 pass. An
     * empty string gets its own message first.
     */
    private fun checkoutPassword(password: String): Boolean {
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showSafe(this, R.string.account_password_empty)
            return false
        } else if (password.length < 6 || password.length > 20) {
            ToastUtil.showSafe(this, R.string.account__password_invalid)
            return false
        }
        return true
    }

    /**
     * Checks run in order (email, password, network), and the first failure returns before any
     * request is made.
     */
    private fun startEmailRegister() {
        val account = viewBinding.etAccount.text.toString()
        val captcha = viewBinding.etCaptcha.text.toString()
        val password = viewBinding.etPassword.text.toString()

        if (needCaptchaRegister) {
            if (!checkoutEmail(account, captcha)) return
        } else {
            if (!checkoutEmail(account)) return
        }

        if (!checkoutPassword(password)) return

        // With no connection, the request is never sent. The failure is logged, and when one-key
        // is enabled it is reported with code 9999.
        if (!NetWorkUtil.isConnectNet(this)) {
            ToastUtil.show(this, R.string.account_not_net)
            Logger.d("registerFailLog registerMethod=emailpassword, reason=net_error, code=9999, message=network is not connected")
            if (PrivacyManager.instance.isOneKeyEnabled) {
                LoginReporter.reportRegisterFail("net_error", "9999", "network is not connected")
            }
            return
        }

        this.password = password

        // registerMethod and registerAccount are set on the view model before the call so they are
        // in place when results arrive. Results go to the same userInfoLiveData and stateLiveData
        // observed in initViewModel.
        if (needCaptchaRegister) {
            viewModel.registerMethod = "verificationcode"
            viewModel.registerAccount = account
            ApiRegistry.dataApi.register(account, password, captcha, viewModel.userInfoLiveData, viewModel.stateLiveData)
        } else {
            viewModel.registerMethod = "emailpassword"
            viewModel.registerAccount = account
            ApiRegistry.dataApi.register(account, password, null, viewModel.userInfoLiveData, viewModel.stateLiveData)
        }
    }

    /**
     * Back closes only when the close button is visible; otherwise the press is swallowed and
     * super is never called.
     */
    override fun onBackPressed() {
        val canClose = viewBinding.ivClose.visibility == View.VISIBLE
        if (canClose) {
            finishWithAnimation()
        }
    }

    private fun handleBackClick(view: View) {
        finishWithAnimation()
    }

    override fun onDestroy() {
        // Closes the keyboard before the base teardown so the window still exists.
        closeKeyBord()
        super.onDestroy()
    }

    /**
     * Every close path in this screen ends here, and it only calls finish.
     */
    private fun finishWithAnimation() {
        finish()
    }

    private fun togglePasswordVisibility(view: View) {
        // Sets the icon's selected state to the state after the toggle: shown makes it unselected
        // and hidden makes it selected.
        viewBinding.ivSetPwdIcon.isSelected = !viewBinding.etPassword.isPasswordShown()
        if (viewBinding.etPassword.isPasswordShown()) {
            viewBinding.etPassword.hidePassword()
        } else {
            viewBinding.etPassword.showPassword()
        }
    }
}
