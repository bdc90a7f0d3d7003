/*
 * Builds the password login screen, with an account field for a phone number or email, a password
 * field, an agreement checkbox and links to code login and password reset. Tapping login runs a
 * chain of checks and only then passes the account and password to a LoginViewModel scoped to this
 * fragment. Results come back through LoginObserver and LoginErrorObserver. The login button's
 * enabled state is set by the input watcher and the checkbox listener. A login method stored in
 * the activity-shared LoginShareViewModel starts a QQ, WeChat or DingTalk login as soon as the
 * view is created.
 */
package com.pelnemex.account.ui.fragment

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import com.pelnemex.account.databinding.LayoutAccountLoginPwdCnBinding
import com.pelnemex.common.DeviceUtil
import com.pelnemex.common.HandlerUtil
import com.pelnemex.common.StringUtil
import com.pelnemex.common.function.DeviceInfoUtil
import com.pelnemex.common.network.NetWorkUtil
import com.pelnemex.common.util.ToastUtil
import com.pelnemex.documentscan.R
import lib.common.account.ui.fragment.ResetPhonePwdFragment
import sdk.account.auth.qq.QQLogin
import sdk.account.base.BaseFragment
import sdk.account.core.debounceTextChanged
import sdk.account.core.logLoginClick
import sdk.account.core.logLoginFail
import sdk.account.core.logLoginStart
import sdk.account.core.loginByDingTalk
import sdk.account.core.loginByWeChat
import sdk.account.core.setBackText
import sdk.account.core.setClearIcon
import sdk.account.core.ui.login.LoginErrorObserver
import sdk.account.core.ui.login.LoginObserver
import sdk.account.core.ui.login.ProtocolPolicyHelper
import sdk.account.core.util.HideViewRunnable
import sdk.account.core.viewmodel.LoginShareViewModel
import sdk.account.core.viewmodel.LoginViewModel
import sdk.account.core.watchLoginInputs
import sdk.common.ktx.view.setEditTypeface

class PwdCNFragment : BaseFragment() {
    companion object {
        const val initialValue = 0
        /**
         * Returns true only when the password field uses HideReturnsTransformationMethod, meaning
         * the text is shown in clear; a null or password-masking method gives false.
         */
        private fun PwdCNFragment.isPasswordVisible():Boolean = viewBinding.etPassword
            .transformationMethod.let { it != null && it is HideReturnsTransformationMethod }
    }

    private lateinit var viewBinding: LayoutAccountLoginPwdCnBinding
    private lateinit var viewModel: LoginViewModel

    private val activityViewModel: LoginShareViewModel by activityViewModels<LoginShareViewModel>()
    /**
     * Checks run in a fixed order: agreement, empty account, account format, empty password,
     * password length, then network. The first failure shows its message and returns, so a login
     * request is only sent when every check passes.
     */
    private val loginClickListener = View.OnClickListener {
        logLoginClick("PwdCNFragment",loginType)
        val account = viewBinding.etAccount.text.toString()
        val password = viewBinding.etPassword.text.toString()

        var shouldSubmit = true
        // If the agreement is not ticked, the listener shows the hint view, schedules it to hide
        // after 2000 ms and closes the soft keyboard so the hint is not covered.
        if (!viewBinding.ivCheckBox.isSelected) {
            shouldSubmit = false
            viewBinding.ptvToast.visibility = View.VISIBLE
            HandlerUtil.getMainHandler().postDelayed(HideViewRunnable(viewBinding.ptvToast), 2000)
            activity?.apply {
                val manager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                manager.hideSoftInputFromWindow(window.decorView.windowToken, 0)
            }
        }
        if (!shouldSubmit) {
            return@OnClickListener
        }

        if (TextUtils.isEmpty(account)) {
            ToastUtil.showSafe(context, R.string.account_account_empty)
            return@OnClickListener
        }

        // The account must match either a phone number or an email address; anything else is
        // rejected before the password is checked.
        if (!(StringUtil.isPhone(account) || StringUtil.isEmail(account))) {
            ToastUtil.showSafe(context, R.string.account_account_illegal)
            return@OnClickListener
        }

        if (TextUtils.isEmpty(password)) {
            ToastUtil.showSafe(context, R.string.account_password_empty)
            return@OnClickListener
        }

        // The allowed length is 6 to 20 characters inclusive: a 5-character password is rejected
        // and a 20-character one passes.
        if (password.length < 6 || password.length > 20) {
            ToastUtil.showSafe(context, R.string.account__password_invalid)
            return@OnClickListener
        }

        if (!NetWorkUtil.isConnectNet(activity)) {
            ToastUtil.show(activity, R.string.account_not_net)
            // The network check is the only one that logs a login failure, with reason "net error"
            // and code "10001"; earlier checks only show a message.
            logLoginFail("PwdCNFragment",loginType,"net error","10001")
            return@OnClickListener
        }
        viewModel.login(account, password)
    }
    private val checkBoxClickListener = View.OnClickListener {
        // Toggling the checkbox can enable the login button when both fields have text, but it
        // never disables the button.
        viewBinding.ivCheckBox.isSelected = !viewBinding.ivCheckBox.isSelected
        if (!TextUtils.isEmpty(viewBinding.etAccount.text.toString())
            && !TextUtils.isEmpty(viewBinding.etPassword.text.toString())
        ) {
            viewBinding.tvLogin.isEnabled = true
        }
    }

    val loginType:String
    get() = if (StringUtil.isPhone(viewBinding.etAccount.text.toString())) "pwd" else "email"
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        viewBinding = LayoutAccountLoginPwdCnBinding.inflate(inflater)
        // ViewModelProvider(this) gives a LoginViewModel owned by this fragment. The observers are
        // tied to viewLifecycleOwner, so results stop being delivered once the view is destroyed.
        viewModel = ViewModelProvider(this).get(LoginViewModel::class.java)
        viewModel.loginLiveData.observe(viewLifecycleOwner, LoginObserver(this))
        viewModel.errorLiveData.observe(viewLifecycleOwner, LoginErrorObserver(this))

        viewBinding.tvTitle.setBackText()
        viewBinding.layoutAccountReset.apply {
            tvPsdLogin.visibility = View.GONE
            tvMsgLogin.visibility = View.VISIBLE
            // Both links replace the fragment in fl_content_layout without adding to the back
            // stack, so pressing back does not return to this screen.
            tvMsgLogin.setOnClickListener {
                parentFragmentManager.beginTransaction()
                    .replace(R.id.fl_content_layout, PwdLessCnFragment())
                    .commit()
            }
            tvResetPsd.setOnClickListener {
                parentFragmentManager.beginTransaction()
                    .replace(R.id.fl_content_layout, ResetPhonePwdFragment())
                    .commit()
            }
        }

        viewBinding.etAccount.setHint(R.string.account_phone_email)
        viewBinding.ivClearAccountIcon.setClearIcon(viewBinding.etAccount)
        viewBinding.ivClearPasswordIcon.setClearIcon(viewBinding.etPassword)
        viewBinding.tvLogin.setOnClickListener(loginClickListener)
        // The login button starts disabled and the checkbox unticked. After that, the
        // watchLoginInputs callback and the checkbox listener control the button.
        viewBinding.tvLogin.isEnabled = false
        viewBinding.ivCheckBox.isSelected = false
        viewBinding.ivCheckBox.setOnClickListener(checkBoxClickListener)
        // Show the agreement checkbox for the Huawei channel build
        if (DeviceInfoUtil.getAppMetaData(activity, "category") == "chn-huawei") {
            viewBinding.ivCheckBox.visibility = View.VISIBLE
        }
        viewBinding.etPassword.typeface = Typeface.DEFAULT
        // On EMUI with API 27+, use a text input type masked by a password transformation
        if (DeviceUtil.isEMUI() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            viewBinding.etPassword.inputType = InputType.TYPE_CLASS_TEXT
            viewBinding.etPassword.transformationMethod = PasswordTransformationMethod.getInstance()
        }

        watchLoginInputs(viewBinding.etAccount,viewBinding.etPassword){enableLoginWhenInputEdit->
            viewBinding.tvLogin.isEnabled= enableLoginWhenInputEdit
        }
        viewBinding.etAccount.setTypeface(Typeface.DEFAULT)
        viewBinding.etAccount.setEditTypeface()
        viewBinding.ivSetPwdIcon.setOnClickListener {
            // The cursor selection is saved before the transformation method is swapped and
            // restored afterwards, so the cursor keeps its place when the password is shown or
            // hidden.
            val start= viewBinding.etPassword.selectionStart
            val end = viewBinding.etPassword.selectionEnd
            if(isPasswordVisible()){
                viewBinding.etPassword.transformationMethod = PasswordTransformationMethod.getInstance()
                viewBinding.ivSetPwdIcon.isSelected = false
            }else{
                viewBinding.etPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
                viewBinding.ivSetPwdIcon.isSelected = true
            }
            viewBinding.etPassword.setSelection(start,end)

        }
        // The toggle icon's selected state matches the visibility state: unselected means the
        // password is masked.
        viewBinding.ivSetPwdIcon.setSelected(false)
        ProtocolPolicyHelper.setProtocolPolicyTag(activity, viewBinding.tvPolicy)
        viewBinding.etAccount.debounceTextChanged {
            hidePsdSwitchButton(viewBinding.etPassword, viewBinding.etPassword.context)
        }
        // The keyboard's action key on the password starts a login attempt through the same
        // validation as a manual tap.
        viewBinding.etPassword.debounceTextChanged {
            // Each debounced change to the password text simulates a tap on login, so it passes
            // through the same checks as a manual tap.
            viewBinding.tvLogin.performClick()
        }
        // The account is pre-filled from the activity-shared view model, so an account entered on
        // another screen of the same activity shows up here.
        viewBinding.etAccount.setText(activityViewModel.account)
        val s= activityViewModel.loginMethod
        // A null login method, or any value other than "qq", "weixin" or "dingtalk", starts
        // nothing, and the user stays on the password form.
        if(s != null){
            when(s){
                "qq"-> {
                    activity?.apply {
                        QQLogin.manager.login(this)
                        logLoginStart("PwdCNFragment","qq")
                    }
                }
                "weixin"->{
                    loginByWeChat(activity)
                    logLoginStart("PwdCNFragment","weixin")
                }
                "dingtalk"->{
                    loginByDingTalk(activity)
                    logLoginStart("PwdCNFragment","dingtalk")
                }
            }
        }
        return viewBinding.root
    }

    override fun initData() {
    }
}
