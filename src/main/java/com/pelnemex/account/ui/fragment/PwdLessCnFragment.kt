/*
 * Runs a phone number and SMS captcha login screen with a country code picker, an agreement
 * checkbox and third-party sign-in icons. onCreateView gets a LoginViewModel and a
 * CaptchaViewModel scoped to this fragment, hooks their LiveData to observer classes, then applies
 * the theme and wires the views. Most clicks go through ClickDispatcher, whose integer action
 * picks the branch. A captcha request goes to captchaViewModel.sendCaptcha, while login is posted
 * to /api/login with the result written into the login view model's LiveData. Country changes
 * arrive through a java.util.Observer that is registered on EventCenter in onCreate and removed in
 * onDestroy, and showErrorState turns a RequestState.Error into a toast and a failure log.
 */
package com.pelnemex.account.ui.fragment

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import com.pelnemex.account.bean.LogRecordBean
import com.pelnemex.account.databinding.LayoutAccountLoginLessPwdCnBinding
import com.pelnemex.account.ui.activity.AccountCountryAreaActivity
import com.pelnemex.common.GooglePlayUtil
import com.pelnemex.common.HandlerUtil
import com.pelnemex.common.StringUtil
import com.pelnemex.common.event.LiveEventBus
import com.pelnemex.common.logger.Logger
import com.pelnemex.common.network.NetWorkUtil
import com.pelnemex.common.util.ToastUtil
import com.pelnemex.documentscan.R
import lib.account.base.BaseFragment
import lib.account.base.state.RequestState
import lib.account.core.AccountApplication
import lib.account.core.AccountUtil
import lib.account.core.api.ApiRequest
import lib.account.core.api.ApiRequestImpl
import lib.account.core.event.EventCenter
import lib.account.core.event.LogUploader
import lib.account.core.ui.country.CountryData
import lib.account.core.ui.login.AuthStateObserver
import lib.account.core.ui.login.CaptchaCountObserver
import lib.account.core.ui.login.CaptchaStateObserver
import lib.account.core.ui.login.PhoneTextWatcher
import lib.account.core.ui.login.PolicyLinkHelper
import lib.account.core.util.HideToastTask
import lib.account.core.viewmodel.CaptchaViewModel
import lib.account.core.viewmodel.LoginViewModel
import lib.account.core.viewmodel.SharedAccountViewModel
import lib.account.social.login.SocialLoginManager
import lib.common.widget.text.TextFieldHelper
import lib.json.core.JsonConverter
import java.util.Observable
import java.util.Observer
import unnamed.LiveDataObserver
import unnamed.ViewClickListener

/**
 * 无密码登录 cn
 */
class PwdLessCnFragment : BaseFragment() {

    /**
     * Assigned in onCreateView; every click branch and countryCodeObserver read it, so they rely
     * on the view having been created first.
     */
    private lateinit var viewBinding: LayoutAccountLoginLessPwdCnBinding
    /**
     * Scoped to the fragment, not the activity; its loginData and state are the targets the login
     * branch of ClickDispatcher hands to ApiRequestImpl.
     */
    private lateinit var viewModel: LoginViewModel
    /**
     * Built with CaptchaViewModel.Factory("login"); countryCodeObserver reads its countdown to
     * decide whether tvGet may be re-enabled.
     */
    private lateinit var captchaViewModel: CaptchaViewModel
    /**
     * Shared with the host activity; its phone prefills etPhone and its loginMethod can start a
     * third-party login as soon as the view is set up.
     */
    private val sharedViewModel: SharedAccountViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate rather than onCreateView, so it outlives view recreation;
        // onDestroy removes it.
        EventCenter.observable.addObserver(countryCodeObserver)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        viewBinding = LayoutAccountLoginLessPwdCnBinding.inflate(inflater)

        // ViewModelProvider(this) returns the same instances when the view is recreated, while the
        // observers are tied to viewLifecycleOwner, so they are dropped with each view and added
        // again here.
        viewModel = ViewModelProvider(this)[LoginViewModel::class.java]
        viewModel.loginData.observe(viewLifecycleOwner, AuthStateObserver(this))
        // The two state observers get different first arguments: INITIAL_INDEX (0) here and 1 for
        // the captcha state below.
        viewModel.state.observe(viewLifecycleOwner, LiveDataObserver(INITIAL_INDEX, this))
        captchaViewModel = ViewModelProvider(this, CaptchaViewModel.Factory("login"))[CaptchaViewModel::class.java]
        captchaViewModel.captchaData.observe(viewLifecycleOwner, CaptchaStateObserver(this))
        captchaViewModel.countdown.observe(viewLifecycleOwner, CaptchaCountObserver(this))
        captchaViewModel.state.observe(viewLifecycleOwner, LiveDataObserver(1, this))

        // applyTheme runs first so tvLogin starts disabled before setupView prefills the phone
        // field and binds the input callbacks.
        applyTheme()
        setupView()

        return viewBinding.root
    }

    /**
     * Hides the message-login and reset-password entries in the included layout, shows the
     * password-login entry and the auth icon row, and adds the clear icon for the phone field.
     */
    private fun applyTheme() {
        AccountUtil.setupTitle(viewBinding.tvTitle)
        viewBinding.includeAccountResetPassword.tvMsgLogin.visibility = View.GONE
        viewBinding.includeAccountResetPassword.tvPsdLogin.apply {
            visibility = View.VISIBLE
            setOnClickListener(ViewClickListener(0, this@PwdLessCnFragment))
        }
        viewBinding.includeAccountResetPassword.tvResetPsd.visibility = View.GONE
        viewBinding.includeAccountAuth.root.visibility = View.VISIBLE

        AccountUtil.bindClearIcon(viewBinding.ivClearPhoneIcon, viewBinding.etPhone)
        // Stays disabled until the bindCaptchaInput callback or the checkbox branch of
        // ClickDispatcher enables it.
        viewBinding.tvLogin.isEnabled = false
    }

    /**
     * Wires the click listeners, decides which third-party icons are visible, sets up the input
     * fields, prefills the phone and may start a third-party login from the shared view model.
     */
    private fun setupView() {
        //国家区号
        viewBinding.llCountryCode.setOnClickListener(countryCodeClickListener)
        //复选框
        viewBinding.ivCheckBox.setOnClickListener(checkBoxClickListener)
        // Disabled at first; countryCodeObserver enables it again after a country change if no
        // countdown is running and the phone input passes AccountUtil.isPhoneInput.
        viewBinding.tvGet.isEnabled = false
        //获取验证码
        viewBinding.tvGet.setOnClickListener(captchaClickListener)
        //登陆
        viewBinding.tvLogin.setOnClickListener(loginClickListener)
        //认证方式
        viewBinding.includeAccountAuth.ivDingtalk.setOnClickListener(dingtalkClickListener)
        viewBinding.includeAccountAuth.ivWechat.setOnClickListener(wechatClickListener)
        // ivQq gets ViewClickListener with 1, which is a different class from ClickDispatcher,
        // whose action 1 opens the country picker.
        viewBinding.includeAccountAuth.ivQq.setOnClickListener(ViewClickListener(1,this))

        viewBinding.includeAccountAuth.ivWechat.apply {
            // ivWechat needs both the wechatEnabled flag and the package to be installed;
            // ivDingtalk below only checks that its package is installed.
            visibility = if (AccountApplication.getInstance().wechatEnabled && GooglePlayUtil.isAppInstalled(activity, "com.tencent.mm")) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        viewBinding.includeAccountAuth.ivDingtalk.apply {
            visibility = if (GooglePlayUtil.isAppInstalled(activity, "com.alibaba.android.rimet")) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        //qq 安装并开启才显示
        viewBinding.includeAccountAuth.ivQq.apply {
            visibility = if (AccountApplication.getInstance().qqEnabled && GooglePlayUtil.isAppInstalled(activity, "com.tencent.mobileqq")) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        viewBinding.etPhone.typeface = Typeface.DEFAULT
        TextFieldHelper.applyCursor(viewBinding.etPhone,"etPhone")
        viewBinding.etCaptcha.typeface = Typeface.DEFAULT
        TextFieldHelper.applyCursor(viewBinding.etCaptcha,"etCaptcha")
        viewBinding.etPhone.apply {
            addTextChangedListener(PhoneTextWatcher(viewBinding, this@PwdLessCnFragment))
        }
        // The callback's enabled value sets tvLogin directly, so this is the usual path that turns
        // login on and off as the fields change.
        AccountUtil.bindCaptchaInput(viewBinding.etCaptcha, viewBinding.etPhone) { enabled ->
            viewBinding.tvLogin.isEnabled = enabled
        }

        //国家号码
        viewBinding.tvCountryCode.text = CountryData.defaultCountryCode
        PolicyLinkHelper.setupPolicyLink(activity, viewBinding.tvPolicy)

        //设置回车键直接登陆
        AccountUtil.setOnEditorDone(viewBinding.etPhone) {
            showSoftKeyboard(viewBinding.etCaptcha, viewBinding.etCaptcha.context)
        }
        AccountUtil.setOnEditorDone(viewBinding.etCaptcha) {
            // Done on the captcha field goes through tvLogin's click listener, so the same checks
            // as ClickDispatcher action 4 apply.
            viewBinding.tvLogin.performClick()
        }

        // Setting the text fires the watchers added above, so PhoneTextWatcher and
        // bindCaptchaInput see the prefilled number.
        viewBinding.etPhone.setText(sharedViewModel.phone)

        // A null loginMethod, or any value other than the three listed, starts nothing.
        val tryAction = sharedViewModel.loginMethod
        if(tryAction != null){
            when(tryAction){
                "weixin" -> {
                    AccountUtil.startWechatLogin(activity)
                    AccountUtil.logAuthClick("PwdLessCnFragment", "weixin")
                }
                "qq" -> {
                    // The qq path and its log run only when the fragment is attached to an
                    // activity.
                    activity?.let {
                        SocialLoginManager.instance.login(it)
                        AccountUtil.logAuthClick("PwdLessCnFragment", "qq")
                    }
                }
                "dingtalk" -> {
                    AccountUtil.startDingtalkLogin(activity)
                    AccountUtil.logAuthClick("PwdLessCnFragment", "dingtalk")
                }
            }
        }
    }

    /**
     * A single listener type for several views: the action is fixed at construction and target is
     * cast back to PwdLessCnFragment in each branch to reach its private members.
     */
    private class ClickDispatcher(private val action: Int, private val target: Any) : View.OnClickListener {
        override fun onClick(v: View) {
            when (action) {
                // Toggles the agreement box and turns tvLogin on when both fields hold text;
                // deselecting does not turn it off, and the login branch checks the agreement
                // again through checkAgreement.
                0 -> (target as PwdLessCnFragment).viewBinding.apply {
                    ivCheckBox.isSelected = !ivCheckBox.isSelected
                    if (TextUtils.isEmpty(etCaptcha.text.toString()) || TextUtils.isEmpty(
                            etPhone.text.toString()
                        )
                    ) {
                        return
                    }
                    tvLogin.isEnabled = true
                }
                1 -> {
                    //选择国家
                    val intent = Intent((target as PwdLessCnFragment).activity, AccountCountryAreaActivity::class.java)
                    val code = (target as PwdLessCnFragment).viewBinding.tvCountryCode.text
                    // The current code is passed under "default_key", presumably so the picker can
                    // start from it.
                    intent.putExtra("default_key", code)
                    AccountUtil.startCountryArea((target as PwdLessCnFragment).activity, intent)
                }
                2 -> {
                    // When checkNetworkWithToast returns true the click stops here.
                    if (AccountUtil.checkNetworkWithToast(v.context, true)) {
                        return
                    }
                    if ((target as PwdLessCnFragment).checkAgreement()) {
                        AccountUtil.startDingtalkLogin((target as PwdLessCnFragment).activity)
                        // Logged as "Ding", while the loginMethod path in setupView logs
                        // "dingtalk".
                        AccountUtil.logAuthClick("PwdLessCnFragment", "Ding")
                    }
                }
                3 -> {
                    //发送验证码
                    val code = (target as PwdLessCnFragment).viewBinding.tvCountryCode.text
                    // Strips the plus sign and parses the rest, e.g. "+44" becomes 44.
                    val countryCode = code.toString().replace("+", "").toInt()
                    val telephone = (target as PwdLessCnFragment).viewBinding.etPhone.text.toString()
                    // Empty is checked before the format, so each tap shows at most one toast;
                    // unlike login, sending a captcha does not need the agreement.
                    when {
                        TextUtils.isEmpty(telephone) -> {
                            ToastUtil.showSafe(
                                (target as PwdLessCnFragment).context, R.string.account_phone_empty
                            )
                        }
                        !StringUtil.isPhone(telephone) -> {
                            ToastUtil.showSafe(
                                (target as PwdLessCnFragment).context, R.string.account_phone_illegal
                            )
                        }
                        else -> {
                            (target as PwdLessCnFragment).captchaViewModel.sendCaptcha(telephone, countryCode)
                            AccountUtil.logSendCode("phone")
                        }
                    }
                }
                4 -> {
                    // Logged before any check, so every tap is counted, including ones that are
                    // rejected.
                    AccountUtil.logVerifyClick("PwdLessCnFragment", "phone")
                    (target as PwdLessCnFragment).viewBinding.apply {
                        // Kept as text with its plus sign, unlike action 3, which sends an int.
                        val countryCode = tvCountryCode.text.toString()
                        val telephone = etPhone.text.toString()
                        val captcha = etCaptcha.text.toString()
                        // The agreement is checked before the fields, so an unticked box hides
                        // every field error.
                        if (!(target as PwdLessCnFragment).checkAgreement()) {
                            return
                        }
                        when {
                            TextUtils.isEmpty(telephone) -> {
                                ToastUtil.showSafe(
                                    (target as PwdLessCnFragment).context, R.string.account_phone_empty
                                )
                            }
                            !StringUtil.isPhone(telephone) -> {
                                ToastUtil.showSafe(
                                    (target as PwdLessCnFragment).context, R.string.account_phone_illegal
                                )
                            }
                            TextUtils.isEmpty(captcha) -> {
                                ToastUtil.showSafe(
                                    (target as PwdLessCnFragment).context, R.string.account_captcha_empty
                                )
                            }
                            !StringUtil.isValidCaptcha(captcha) -> {
                                ToastUtil.showSafe(
                                    (target as PwdLessCnFragment).context, R.string.account_captcha_error
                                )
                            }
                            // The network is checked last, so only well-formed input is logged as
                            // a "net error" failure with code "10001".
                            !NetWorkUtil.isConnectNet((target as PwdLessCnFragment).activity) -> {
                                ToastUtil.show(
                                    (target as PwdLessCnFragment).activity, R.string.account_not_net
                                )
                                AccountUtil.logLoginFailure("PwdLessCnFragment", "phone", "net error", "10001")
                            }
                            else -> {
                                val loginViewModel = (target as PwdLessCnFragment).viewModel
                                // A new ApiRequestImpl is made for each tap; its result goes into
                                // loginData and state, which the observers from onCreateView
                                // receive.
                                val apiRequest: ApiRequest = ApiRequestImpl()
                                // 验证码登录，type 为 "1"
                                val params = LinkedHashMap<String, String>()
                                params["country_code"] = countryCode
                                params["telephone"] = telephone
                                params["captcha"] = captcha
                                params["type"] = "1"
                                apiRequest.request(
                                    "/api/login",
                                    params,
                                    String::class.java,
                                    loginViewModel.loginData,
                                    loginViewModel.state
                                )
                            }
                        }
                    }
                }
                5 -> {
                    // Same guards as action 2: the network check first, then the agreement.
                    if (AccountUtil.checkNetworkWithToast(v.context, true)) {
                        return
                    }
                    if ((target as PwdLessCnFragment).checkAgreement()) {
                        AccountUtil.startWechatLogin((target as PwdLessCnFragment).activity)
                        AccountUtil.logAuthClick("PwdLessCnFragment", "weixin")
                    }
                }
                else -> throw NullPointerException()
            }
        }
    }

    /**
     * Built during construction, so it already exists when onCreate registers it. It ignores any
     * notification whose data is not a CountryModel.
     */
    private val countryCodeObserver = object : Observer {
        override fun update(observable: Observable?, data: Any?) {
            if (data is CountryData.CountryModel) {
                viewBinding.tvCountryCode.text = data.code
                // A missing countdown counts as -1, so the button is re-evaluated; a value such as
                // 30 leaves tvGet as it is until the countdown ends.
                if ((captchaViewModel.countdown.value ?: -1) < 0) {
                    viewBinding.tvGet.isEnabled = AccountUtil.isPhoneInput(viewBinding.etPhone.text.toString())
                }
            }
        }
    }

    /**
     * Returns true when the box is ticked. Otherwise it shows ptvToast, posts a HideToastTask on
     * the main handler after 2000 ms, hides the keyboard through the decor view's window token and
     * returns false.
     */
    private fun checkAgreement(): Boolean {
        if (!viewBinding.ivCheckBox.isSelected) {
            viewBinding.ptvToast.visibility = View.VISIBLE
            HandlerUtil.getMainHandler().postDelayed(HideToastTask(viewBinding.ptvToast), 2000)
            activity?.let {
                val manager = it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                manager.hideSoftInputFromWindow(it.window.decorView.windowToken, 0)
            }
            return false
        }
        return true
    }

    override fun onDestroy() {
        // Pairs with addObserver in onCreate; EventCenter.observable would otherwise keep a
        // reference to this fragment.
        EventCenter.observable.deleteObserver(countryCodeObserver)
        super.onDestroy()
    }

    /**
     * Property initializers run in declaration order in the constructor, so all six listeners
     * exist before setupView attaches them.
     */
    private val countryCodeClickListener = ClickDispatcher(1, this)
    private val checkBoxClickListener = ClickDispatcher(0, this)
    private val captchaClickListener = ClickDispatcher(3, this)
    private val loginClickListener = ClickDispatcher(4, this)
    private val dingtalkClickListener = ClickDispatcher(2, this)
    private val wechatClickListener = ClickDispatcher(5, this)

    override fun onReady() {
    }

    companion object {
        /**
         * Passed as the first argument of the login state observer in onCreateView.
         */
        const val INITIAL_INDEX = 0


        /**
         * 显示请求错误信息
         * @param error 错误信息
         * @param isLogin 标记当前是否为登录错误信息展示
         */
        @JvmStatic
        fun showErrorState(pwdLessCnFragment: PwdLessCnFragment, error: RequestState.Error, isLogin: Boolean) {
            // Nothing is shown or logged when there is no activity or it is finishing or
            // destroyed.
            pwdLessCnFragment.activity?.let {
                if (it.isFinishing || it.isDestroyed) {
                    return
                }
                // Status 200 with an errorCode means the server answered but refused the request;
                // each known code has its own message, and any other code shows a message chosen
                // by isLogin.
                when (error.status) {
                    200 -> {
                        when (error.errorCode) {
                            -200 -> {
                                ToastUtil.showSafe(pwdLessCnFragment.context, R.string.account_error_not_exist)
                            }
                            -202 -> {
                                ToastUtil.showSafe(pwdLessCnFragment.context, R.string.account_error_banned)
                            }
                            -227 -> {
                                ToastUtil.show(pwdLessCnFragment.activity, R.string.account_reset_password_count)
                            }
                            -303 -> {
                                ToastUtil.showSafe(pwdLessCnFragment.context, R.string.account_captcha_error)
                            }
                            -304 -> {
                                ToastUtil.show(pwdLessCnFragment.activity, R.string.account_captcha_send_msg_error)
                            }
                            -305 -> {
                                ToastUtil.showSafe(pwdLessCnFragment.context, R.string.account_captcha_count)
                                // A -305 also records the captcha limit in addition to the toast.
                                AccountUtil.logCaptchaLimit("phone")
                            }
                            -307 -> {
                                ToastUtil.show(pwdLessCnFragment.activity, R.string.account_captcha_request_more)
                            }
                            else -> {
                                if (!isLogin) {
                                    ToastUtil.show(pwdLessCnFragment.activity, R.string.account_request_error)
                                } else {
                                    ToastUtil.show(pwdLessCnFragment.activity, R.string.account_login_fail)
                                }
                            }
                        }
                    }
                    400 -> {
                        // When handleRequestError returns true, the function returns before the
                        // failure log below.
                        if (AccountUtil.handleRequestError(error, it)) {
                            return
                        }
                        Logger.e("注册请求的参数错误，和后台对接不上，请检查！")
                        ToastUtil.show(it, R.string.account_error_param)
                    }
                    401 -> {
                        // 401 and 403 behave the same: a log line and the general request error
                        // toast.
                        Logger.e("注册 授权失败或者认证失败 反馈给后台询问理由！")
                        ToastUtil.show(it, R.string.account_request_error)
                    }
                    403 -> {
                        Logger.e("注册 授权失败或者认证失败 反馈给后台询问理由！")
                        ToastUtil.show(it, R.string.account_request_error)
                    }
                    else -> {
                        Logger.e("注册 后台挂了？恭喜你了。")
                        ToastUtil.show(it, R.string.account_request_error)
                    }
                }
                // Reached after every branch except the early returns for the activity and for a
                // handled 400.
                val msg = error.errorMessage
                val errorCode = error.errorCode
                if (isLogin) {
                    // The errorCode is logged as text, e.g. -303 becomes "-303".
                    AccountUtil.logLoginFailure("PwdLessCnFragment", "phone", "api error", "$errorCode")
                } else {
                    // A failure that is not a login failure is recorded as a LogRecordBean with
                    // the error message as its cause.
                    val logContent = ArrayList<LogRecordBean.LogContentBean>()
                    logContent.add(LogRecordBean.LogContentBean("__causeOfFailure__", msg))
                    val logRecordBean = LogRecordBean()
                    logRecordBean.log_event_id = "click_pwdlessLoginPage_getVerificationCodeFailed"
                    logRecordBean.log_content = logContent

                    val json = JsonConverter().toJson(logRecordBean)
                    // The same JSON goes to both LiveEventBus's "LogRecord" channel and
                    // LogUploader.
                    LiveEventBus.get().with("LogRecord").postValue(json)
                    LogUploader.upload(json)
                }
            }
        }
    }
}
