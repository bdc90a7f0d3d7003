/*
 * Runs the account registration screen, which holds a phone form and an email form and shows one
 * of them depending on the tab. Tab clicks post a value to viewModel.tabType, and its observer
 * swaps the visible fragment and sets curFragment. The register button checks the consent checkbox
 * and validates the fields of curFragment. It then posts a request whose results arrive in
 * viewModel.userInfo or viewModel.state, and those observers show a toast, log and close the
 * screen. The screen also finishes when the "SameClose" bus event arrives or, in the main process,
 * when AccountObservable notifies.
 */
package com.pelnemex.account.ui.activity

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.dratalor.commondata.bean.BaseUserInfo
import com.pelnemex.account.databinding.ActivityAccountRegisterBinding
import com.pelnemex.account.ui.fragment.RegisterEmailFragment
import com.pelnemex.account.ui.fragment.RegisterPhoneFragment
import com.pelnemex.common.HandlerUtil
import com.pelnemex.common.StringUtil
import com.pelnemex.common.dp2px
import com.pelnemex.common.event.LiveEventBus
import com.pelnemex.common.logger.Logger
import com.pelnemex.common.network.NetWorkUtil
import com.pelnemex.common.util.ToastUtil
import com.pelnemex.documentscan.R
import lib.base.account.AccountApplication
import lib.base.account.AccountUtils
import lib.base.account.api.AccountRequest
import lib.base.account.event.AccountObservable
import lib.base.account.fragment.RegisterForm
import lib.base.account.helper.login.CountryCodeHelper
import lib.base.account.helper.login.LoginResultHelper
import lib.base.account.helper.policy.PolicyHelper
import lib.base.account.viewmodel.AccountViewModel
import lib.base.account.viewmodel.LoginViewModel
import lib.base.account.widget.HideViewRunnable
import lib.base.network.state.State
import java.util.LinkedHashMap

class AccountRegisterActivity: BaseAccountActivity<ActivityAccountRegisterBinding>() {
    companion object {
        private const val EXTRA_SOURCE = "extra_source"
        private const val EXTRA_SHOW_LOGIN = "extra_show_login"
        private const val TAG = "AccountRegisterActivity"
    }

    /**
     * Set from the intent in initVariables, and falls back to an empty string when the extra is
     * absent.
     */
    private var source: String = ""
    private val viewModel: AccountViewModel by viewModels()
    private val loginViewModel: LoginViewModel by viewModels()

    private var password: String? = null
    /**
     * Stays true until tabType emits. It picks the form to validate, the endpoint to call and the
     * log label ("phoneForRegister" or "emailForRegister").
     */
    private var isShowPhoneRegister = true
    /**
     * Both forms are created once per activity instance and both are added to fl_fragment;
     * switching tabs only hides one and shows the other.
     */
    private val phoneFragment = RegisterPhoneFragment()
    private val emailFragment = RegisterEmailFragment()
    /**
     * Null until tabType first emits, so before that the register methods read "" through the
     * elvis operator and stop at their empty-field check.
     */
    private var curFragment: RegisterForm? = null
    /**
     * Only used on the domestic layout, where it decides whether tvLogin is shown.
     */
    private var showLogin = false

    override fun initVariables(intent: Intent) {
        source = intent.getStringExtra(EXTRA_SOURCE) ?: ""
        showLogin = intent.getBooleanExtra(EXTRA_SHOW_LOGIN, false)
    }

    override fun initView() {
        // The close button posts "SameClose" before finishing. Because initData observes the same
        // channel, this activity and any other listener on it close.
        viewBinding.ivClose.setOnClickListener {
            LiveEventBus.get().with("SameClose").postValue("")
            finishWithAnimation()
        }

        AccountUtils.setLightStatusBar(this, true)
        AccountUtils.setPingFangSemibold(viewBinding.tvTitle)
        viewBinding.llTab.visibility = View.INVISIBLE
        viewBinding.tvTabPhone.setOnClickListener(phoneTabListener)
        viewBinding.tvTabEmail.setOnClickListener(emailTabListener)

        // Stays disabled until the tabType observer or registerEnabled turns it on.
        viewBinding.tvRegister.isEnabled = false

        viewBinding.tvRegister.setOnClickListener(registerListener)
        viewBinding.tvLogin.setOnClickListener {
            if (!AccountUtils.isFastClick())
                AccountLoginActivity.start(it.context, "", "")
        }
        viewBinding.llLoginEn.setOnClickListener {
            if (!AccountUtils.isFastClick())
                AccountLoginActivity.start(it.context, "", "")
        }
        viewBinding.ivCheckBox.setOnClickListener{
            // The selected state acts as the consent flag that checkBoxChecked reads before any
            // register request.
            viewBinding.ivCheckBox.isSelected = !viewBinding.ivCheckBox.isSelected
        }
        PolicyHelper.setPolicyText(this, viewBinding.tvPolicy)

        //判断是否需要展示登录
        val isDomestic = AccountUtils.isDomestic(this)
        (viewBinding.ptvToast.layoutParams as ViewGroup.MarginLayoutParams)
            .apply {
                // Domestic layouts put the toast 8dp down and show tvLogin only when requested.
                // Other layouts use a 42dp margin and always show llLoginEn instead.
                if (isDomestic){
                    topMargin = dp2px(8)
                    viewBinding.tvLogin.visibility = if (showLogin) View.VISIBLE else View.GONE
                    viewBinding.llLoginEn.visibility = View.GONE
                } else {
                    topMargin = dp2px(42)
                    viewBinding.tvLogin.visibility = View.GONE
                    viewBinding.llLoginEn.visibility = View.VISIBLE
                }
            }
    }

    override fun initViewModel() {
        // Removes fragments already in fl_fragment, such as ones restored after recreation, so the
        // container never holds duplicate forms.
        val transaction = supportFragmentManager.beginTransaction()
        supportFragmentManager.fragments.filter { it.id == R.id.fl_fragment }
            .forEach { transaction.remove(it) }
        // The email form is added first and the phone form second. Both stay visible until tabType
        // emits and one is hidden.
        transaction.add(R.id.fl_fragment, emailFragment)
            .add(R.id.fl_fragment, phoneFragment)
            .commitAllowingStateLoss()

        // A value of 1 selects phone and any other value selects email. For example, postValue(0)
        // hides phoneFragment, shows emailFragment and makes curFragment the email form.
        viewModel.tabType.observe(this, Observer {
            isShowPhoneRegister = it == 1
            viewBinding.tvTabPhone.isSelected = isShowPhoneRegister
            viewBinding.tvTabEmail.isSelected = !isShowPhoneRegister

            val hide = if (isShowPhoneRegister) emailFragment else phoneFragment
            val show = if (!isShowPhoneRegister) emailFragment else phoneFragment

            supportFragmentManager.beginTransaction()
                .hide(hide)
                .show(show).commitAllowingStateLoss()

            curFragment = if (isShowPhoneRegister) phoneFragment else emailFragment

            val email = curFragment?.email
            val pwd = curFragment?.password

            // The button is re-enabled only when both fields of the newly shown form are
            // non-empty.
            viewBinding.tvRegister.isEnabled = !email.isNullOrEmpty() && !pwd.isNullOrEmpty()
        })

        viewModel.registerEnabled.observe(this, Observer {
            viewBinding.tvRegister.isEnabled = it
        })

        // Any userInfo emission counts as success: the screen shows a toast, logs with the current
        // tab's label and finishes through onBackPressed.
        viewModel.userInfo.observe(this, Observer {
            ToastUtil.show(this, R.string.account_register_success)
            AccountUtils.logSuccess(TAG, if (isShowPhoneRegister) "phoneForRegister" else "emailForRegister", true)
            onBackPressed()
        })
        viewModel.state.observe(this, Observer {
            // A Failure with httpCode 200 carries a server status that errorStatusToToast maps.
            // The other codes show a generic or parameter-error toast. Every failure is then
            // logged as "httpCode/status", for example "200/-203".
            if (it is State.Failure) {
                when (it.httpCode) {
                    200 -> {
                        errorStatusToToast(it.status)
                    }
                    403 -> {
                        Logger.e("注册 授权失败或者认证失败 反馈给后台询问理由！")
                        ToastUtil.show(this, R.string.account_request_error)
                    }
                    400 -> {
                        Logger.e("注册请求的参数错误，和后台对接不上，请检查！")
                        ToastUtil.show(this, R.string.account_error_param)
                    }
                    401 -> {
                        Logger.e("注册 授权失败或者认证失败 反馈给后台询问理由！")
                        ToastUtil.show(this, R.string.account_request_error)
                    }
                    else -> {
                        Logger.e("注册 后台挂了？恭喜你了。")
                        ToastUtil.show(this, R.string.account_request_error)
                    }
                }
                val statusCode = it.httpCode.toString()
                val error = it.status.toString()
                AccountUtils.logFailure(TAG, if (isShowPhoneRegister) "phoneForRegister" else "emailForRegister", "api error", "$statusCode/$error")
            }
        })

        viewModel.registerAction.observe(this, Observer {
            // The value 1000 triggers a programmatic click, so the request still passes the
            // fast-click and checkbox checks in registerListener.
            if (it == 1000){
                viewBinding.tvRegister.performClick()
            }
        })

        //自动登录
        loginViewModel.loginResult.observe(this, Observer {
            // Login results are labelled by whichever tab is current when they arrive.
            val type = if (isShowPhoneRegister) "phoneForRegister" else "emailForRegister"
            LoginResultHelper.handleLoginData(this, TAG, type, it)
        })
    }

    /**
     * When the box is unchecked, this shows ptvToast, schedules HideViewRunnable to hide it after
     * 2000ms and closes the soft keyboard. It returns the selection either way.
     */
    internal fun checkBoxChecked(): Boolean {
        if (!viewBinding.ivCheckBox.isSelected){
            viewBinding.ptvToast.visibility = View.VISIBLE
            HandlerUtil.getMainHandler().postDelayed(HideViewRunnable(viewBinding.ptvToast), 2000)
            (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(window.decorView.windowToken, 0)
        }
        return viewBinding.ivCheckBox.isSelected
    }

    private fun errorStatusToToast(error: Int) {
        // Specific codes are matched before the range. The range -400..-300 is inclusive, so -350
        // gets the unknown-error message while -200 falls through to the generic failure message.
        when (error) {
            -203 -> {
                ToastUtil.showSafe(this, R.string.account_error_has_registered)
            }
            -228 -> {
                ToastUtil.show(this, R.string.account__password_invalid)
            }
            in -400..-300 -> {
                ToastUtil.show(this, R.string.account__request_unknown_error)
            }
            else -> {
                ToastUtil.show(this, R.string.account_register_fail)
            }
        }
    }

    /**
     * Back presses go to finishWithAnimation, which here only calls finish.
     */
    override fun onBackPressed() {
        finishWithAnimation()
    }

    internal fun finishWithAnimation() {
        finish()
    }

    private fun startAutoLogin(account: String, password: String) {
        loginViewModel.login(account, password)
    }

    /**
     * postValue delivers the change later on the main thread, and the tabType observer then does
     * the actual switch.
     */
    private val phoneTabListener = View.OnClickListener {
        //phone
        viewModel.tabType.postValue(1)
    }

    private val emailTabListener = View.OnClickListener {
        //email
        viewModel.tabType.postValue(0)
    }
    private val registerListener = View.OnClickListener {
        // Both guards must pass. When the box is unchecked, checkBoxChecked shows its hint and no
        // request is sent.
        if (!AccountUtils.isFastClick() && checkBoxChecked()){
            if (isShowPhoneRegister) startPhoneRegister() else startEmailRegister()
        }
    }

    internal fun startEmailRegister() {
        // The checks run in order, and the first failure shows a toast and returns. The password
        // length must be 6 to 20 inclusive, so 5 characters are rejected and 20 are accepted. The
        // network check comes last and logs "10001".
        val email = curFragment?.email ?: ""
        val pwd = curFragment?.password ?: ""
        if (TextUtils.isEmpty(email)) {
            ToastUtil.showSafe(this, R.string.account_email_empty)
            return
        }
        if (!StringUtil.isEmail(email)) {
            ToastUtil.showSafe(this, R.string.account_email_illegal)
            return
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.showSafe(this, R.string.account_password_empty)
            return
        }
        if (pwd.length < 6 || pwd.length > 20) {
            ToastUtil.showSafe(this, R.string.account__password_invalid)
            return
        }
        if (!NetWorkUtil.isConnectNet(this)) {
            ToastUtil.show(this, R.string.account_not_net)
            AccountUtils.logFailure(TAG, "emailForRegister", "net error", "10001")
            return
        }
        password = pwd

        // The region is added only when it is non-null. LinkedHashMap keeps the fields in
        // insertion order.
        val region = CountryCodeHelper.lastCountry.region

        val map = LinkedHashMap<String, String>()
        map["email"] = email
        map["password"] = pwd
        if (region != null) {
            map["region"] = region
        }
        // Email registration posts to the login endpoint with register set to "1" and request type
        // 4. The response is delivered into viewModel.userInfo or viewModel.state.
        map["register"] = "1"
        val request = AccountRequest()
        request.type = 4
        request.post("/api/login", map, BaseUserInfo::class.java, viewModel.userInfo, viewModel.state)
    }

    internal fun startPhoneRegister() {
        // The code comes from the last phone code with "+" stripped, so "+44" becomes 44. An
        // unparsable value is logged and leaves 0, which is still sent as "0".
        var countryCode = 0
        try {
            countryCode = CountryCodeHelper.getLastPhoneCode().replace("+", "").toInt()
        } catch (e: NumberFormatException) {
            Logger.e(e, "AccountRegisterActivitystartPhoneRegister format error")
        }

        // On the phone tab, the form's email supplies the telephone number.
        val telephone = curFragment?.email ?: ""
        val pwd = curFragment?.password ?: ""
        if (TextUtils.isEmpty(telephone)) {
            ToastUtil.showSafe(this, R.string.account_phone_empty)
            return
        }
        if (!StringUtil.isPhone(telephone)) {
            ToastUtil.showSafe(this, R.string.account_phone_illegal)
            return
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.showSafe(this, R.string.account_password_empty)
            return
        }
        if (pwd.length < 6 || pwd.length > 20) {
            ToastUtil.showSafe(this, R.string.account__password_invalid)
            return
        }
        if (!NetWorkUtil.isConnectNet(this)) {
            ToastUtil.show(this, R.string.account_not_net)
            AccountUtils.logFailure(TAG, "phoneForRegister", "net error", "10001")
            return
        }
        password = pwd

        val map = LinkedHashMap<String, String>()
        map["telephone"] = telephone
        map["password"] = pwd
        map["country_code"] = countryCode.toString()
        val request = AccountRequest()
        request.type = 1
        // Phone registration uses the register endpoint with type 1 and the same result LiveData
        // as email registration.
        request.post("/api/register", map, BaseUserInfo::class.java, viewModel.userInfo, viewModel.state)
    }

    override fun initData() {
        //判断是否为主进程
        if (AccountApplication.getInstance().isMainProc){
            AccountObservable.get().addObserver(mAutoCloseObserver)
        }

        // Because ivClose posts to this channel too, this activity also finishes on its own post.
        LiveEventBus.get().with("SameClose")
            .myObserve(this, Observer {
                finishWithAnimation()
            })
    }

    /**
     * Posting to the main handler makes the close run on the main thread, whichever thread
     * notifies the observable.
     */
    private val mAutoCloseObserver =
        java.util.Observer { observable, _ ->
            if (observable is AccountObservable) {
                HandlerUtil.getMainHandler().post { onBackPressed() }
            }
        }

    override fun onDestroy() {
        super.onDestroy()
        // Mirrors the main-process check in initData, so deleteObserver is called only where the
        // observer was added.
        if (AccountApplication.getInstance().isMainProc) {
            AccountObservable.get().deleteObserver(mAutoCloseObserver)
        }
    }
}
