/*
 * Builds a login page where the user enters a phone number or email plus a code sent to it, and
 * can switch to password login. onCreateView inflates the binding, creates a fragment-scoped login
 * view model and a code view model for the login scene, and routes their LiveData into the loading
 * dialog, error toasts and a resend countdown on the get-code button. Taps and keyboard actions go
 * to the click listeners. The account field is prefilled from the activity-shared view model,
 * whose token may also start a WeChat, QQ or DingTalk login at once.
 */
package com.dratalor.accountui.ui.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import app.ui.base.KeyboardFragment
import app.click.ClickDispatcher
import com.pelnemex.account.api.CaptchaApi
import com.pelnemex.account.utils.ErrorToastHelper
import com.pelnemex.account.viewmodel.AccountLoginViewModel
import com.pelnemex.account.viewmodel.AccountViewModel
import com.pelnemex.account.viewmodel.CaptchaViewModel
import com.pelnemex.account.viewmodel.ObserverRouter
import com.pelnemex.account.viewmodel.PageNavigationObserver
import com.pelnemex.account.viewmodel.PreviewObserverRouter
import com.pelnemex.account.viewmodel.VipObserverRouter
import com.pelnemex.common.util.ToastUtil
import com.pelnemex.documentscan.R
import com.dratalor.account.main.databinding.WxaccountLayoutAccountLoginLessPwdCnBinding
import com.dratalor.accountui.ui.activity.AccountLoginActivity
import com.dratalor.accountui.util.EditorActionListener
import com.dratalor.accountui.util.isGoogleInputMethod
import com.dratalor.accountui.util.showPassword
import com.zhy.http.okhttp.model.State
import privacy.PrivacyManager
import app.login.state.LoginReporter
import app.login2.DingTalkLoginManager
import app.login2.QQLoginManager
import app.login2.WechatLoginManager
import app.login.AccountValidator

/**
 * 免密（验证码）登录页面
 * 用户可以通过验证码登录，或者切换到密码登录
 */
class PwdLessCnFragment : KeyboardFragment() {

    /**
     * One code-request click handler, kept as a field and set on tvCaptchaGet in onCreateView.
     */
    private val onCaptchaClick = ClickDispatcher(this, 20)

    /**
     * Assigned in onCreateView. getLoginType and onDestroy read it, so calling them before the
     * view is built throws UninitializedPropertyAccessException.
     */
    lateinit var viewBinding: WxaccountLayoutAccountLoginLessPwdCnBinding

    lateinit var loginViewModel: AccountLoginViewModel

    /**
     * Scoped to the activity, so userId and token are shared with its other pages; both are read
     * once, when the view is built.
     */
    val sharedViewModel: AccountViewModel by activityViewModels()

    lateinit var getCaptchaViewModel: CaptchaViewModel


    /**
     * Read only in onCreateView, so a change after the view exists leaves the hint, title and
     * input type as they were; true selects the phone layout.
     */
    var phoneMode = true

    /**
     * Listener for the login button; the password-login link gets its own instance built with 0
     * instead of 1.
     */
    private val onLoginClick = PwdLessCnClickListener(this, 1)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The base result is ignored and the binding root is returned instead.
        super.onCreateView(inflater, container, savedInstanceState)

        viewBinding = WxaccountLayoutAccountLoginLessPwdCnBinding.inflate(inflater)

        // Scoped to this fragment, so its state goes away with the fragment, unlike
        // sharedViewModel.
        loginViewModel = ViewModelProvider(this)[AccountLoginViewModel::class.java]
        loginViewModel.stateLiveData.observe(viewLifecycleOwner, ObserverRouter({
            // Without an AccountLoginActivity host, every state is ignored, errors included,
            // because the dialog lives on that activity.
            val activity = activity as? AccountLoginActivity ?: return@ObserverRouter
            when (it) {
                is State.Loading -> {
                    activity.showLoadingDialog("", false)
                }
                is State.Error -> {
                    activity.hideLoadingDialog()
                    ErrorToastHelper.showStateError(
                        activity,
                        it,
                        ErrorToastHelper.RequestErrorType.LOGIN
                    )
                }
                else -> {
                    activity.hideLoadingDialog()
                }
            }
        }, 21))

        // 初始化验证码 ViewModel
        getCaptchaViewModel = ViewModelProvider(
            this,
            CaptchaViewModel.CaptchaViewModelFactory(CaptchaApi.CaptchaScene.SCENE_LOGIN)
        )[CaptchaViewModel::class.java]

        // 观察验证码获取结果
        getCaptchaViewModel.captchaResult.observe(viewLifecycleOwner, PreviewObserverRouter({
            ToastUtil.show(
                PrivacyManager.appContext,
                R.string.account_bind_captcha_success
            )
            // The countdown starts only after a successful code result, so a failed request leaves
            // the button ready for another try.
            getCaptchaViewModel.startCountdown()
            showKeyboard(viewBinding.etCaptcha)
        }, 17))

        // 观察倒计时更新
        getCaptchaViewModel.countdownLiveData.observe(
            viewLifecycleOwner,
            VipObserverRouter({ seconds ->
                viewBinding.tvCaptchaGet.apply {
                    // A negative value means no countdown is running. For example, 5 shows "5s"
                    // and blocks taps, while -1 restores the get label and makes the button
                    // clickable.
                    isClickable = seconds < 0
                    text = if (seconds < 0) {
                        getString(R.string.account_get)
                    } else {
                        "${seconds}s"
                    }
                }
            }, 16)
        )

        // 观察验证码获取状态
        getCaptchaViewModel.stateLiveData.observe(viewLifecycleOwner, PageNavigationObserver({
            // Nullable here instead of returning, so the error toast and the report still happen
            // without that host; the toast uses the app context for the same reason.
            val activity = activity as? AccountLoginActivity
            when (it) {
                is State.Loading -> {
                    activity?.showLoadingDialog("", false)
                }
                is State.Error -> {
                    activity?.hideLoadingDialog()
                    ErrorToastHelper.showStateError(PrivacyManager.appContext, it)
                    // Derived from the account text at the moment of the error, not from
                    // phoneMode.
                    val loginType = getLoginType()
                    //LoginReporter 上报登录验证码已达上限
                    if (PrivacyManager.instance.isOneKeyEnabled && it.status == 11080) {
                        // Sent only when the one-key flag is on and the status matches; every
                        // other error just shows the toast above.
                        LoginReporter.reportLoginFail(loginType, "verificationlimit_error", it.status.toString(), it.errorMessage)
                    }

                }
                else -> {
                    activity?.hideLoadingDialog()
                }
            }
        }, 20))


        // Of the reset links, only the switch to password login stays visible, since this page is
        // already the code login.
        viewBinding.layoutAccountReset.tvCaptchaLogin.visibility = View.GONE
        viewBinding.layoutAccountReset.tvPsdLogin.visibility = View.VISIBLE
        viewBinding.layoutAccountReset.tvPsdLogin.setOnClickListener(PwdLessCnClickListener(this, 0))
        viewBinding.layoutAccountReset.tvResetPsd.visibility = View.GONE

        // 验证码获取点击事件
        viewBinding.tvCaptchaGet.setOnClickListener(onCaptchaClick)


        viewBinding.tvLogin.setOnClickListener(onLoginClick)

        viewBinding.etAccount.typeface = Typeface.DEFAULT
        viewBinding.etAccount.showPassword()

        viewBinding.etCaptcha.typeface = Typeface.DEFAULT
        viewBinding.etCaptcha.showPassword()

        if (phoneMode) {
            viewBinding.etAccount.setHint(R.string.account_phone_number)
            viewBinding.tvTitle.setText(R.string.account_login_less_password)
            viewBinding.etAccount.inputType = InputType.TYPE_CLASS_PHONE
        } else {
            viewBinding.etAccount.setHint(R.string.account_phone_email)
            viewBinding.tvTitle.setText(R.string.account_login_captcha)

            // The email-address input type is set only for the Google keyboard; with any other
            // keyboard, the layout's input type stays.
            if (requireContext().isGoogleInputMethod()) {
                viewBinding.etAccount.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            }
        }

        // Added before the setText below, so the watcher also sees the prefilled user id.
        viewBinding.etAccount.addTextChangedListener(PwdLessCnTextWatcher(this))

        // The keyboard action moves from the account field to the code field and then to login,
        // where performClick runs the same listener as a tap.
        viewBinding.etAccount.setOnEditorActionListener(EditorActionListener {
            showKeyboard(viewBinding.etCaptcha)
        })

        viewBinding.etCaptcha.setOnEditorActionListener(EditorActionListener {
            viewBinding.tvLogin.performClick()
        })

        viewBinding.etAccount.setHintTextColor(resources.getColor(R.color.account__gray_8C8B99_50))
        viewBinding.etCaptcha.setHintTextColor(resources.getColor(R.color.account__gray_8C8B99_50))

        viewBinding.etAccount.setText(sharedViewModel.userId)

        // Only "wechat", "qq" and "dingding" start a third-party login when the view is built; any
        // other token does nothing, and a detached fragment skips the login.
        when(sharedViewModel.token) {
            "wechat" -> activity?.let { WechatLoginManager.instance.login(it, null) }
            "qq" -> activity?.let { QQLoginManager.instance.login(it, null) }
            "dingding" -> activity?.let { DingTalkLoginManager.instance.login(it, null) }
        }

        return viewBinding.root
    }

    /**
     * 获取当前登录方式
     */
    fun getLoginType(): String {
        // Text that AccountValidator accepts as a phone number gives "verificationcode"; any other
        // text gives "emailpassword".
        return if (AccountValidator.isPhoneNumber(viewBinding.etAccount.text.toString())) {
            "verificationcode"
        } else {
            "emailpassword"
        }
    }

    /**
     * 页面销毁时收起键盘
     */
    override fun onDestroy() {
        // Hides the keyboard through the code field before the base teardown runs.
        hideKeyboard(viewBinding.etCaptcha)
        super.onDestroy()
    }

    /**
     * Nothing to load here; all setup happens in onCreateView.
     */
    override fun loadData() {}

    companion object {
        /** Read by the observer routers; this page has no other flags. */
        const val DEFAULT_FLAG = 0
    }
}
