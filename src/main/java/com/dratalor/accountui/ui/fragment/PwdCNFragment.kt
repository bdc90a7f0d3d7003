/*
 * Builds the password login screen and does all its setup when the view is created. It gets a
 * login view model scoped to this fragment and an account view model shared with the host
 * activity. It observes login state to show or hide the host's loading dialog and error toast, and
 * wires the click and keyboard-action handlers. It adjusts the input fields, fills in the account
 * from the shared model and may start a third-party login at once, depending on the shared token.
 */
package com.dratalor.accountui.ui.fragment

import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import app.ui.base.KeyboardFragment
import app.click.ActivityClickListener
import com.pelnemex.account.utils.ErrorToastHelper
import com.pelnemex.account.viewmodel.AccountLoginViewModel
import com.pelnemex.account.viewmodel.AccountViewModel
import com.pelnemex.account.viewmodel.LoginNavigationObserver
import com.pelnemex.account.viewmodel.PageNavigationObserver
import com.pelnemex.common.DeviceUtil
import com.pelnemex.documentscan.R
import com.pelnemex.documentscan.camera.ClickRouter
import com.pelnemex.documentscan.scanner.MultiActionClickListener
import com.dratalor.account.main.databinding.WxaccountLayoutAccountLoginPwdCnBinding
import com.dratalor.accountui.ui.activity.AccountLoginActivity
import com.dratalor.accountui.ui.activity.BaseAccountActivity
import com.dratalor.accountui.util.EditorActionListener
import com.dratalor.accountui.util.hidePassword
import com.dratalor.accountui.util.isGoogleInputMethod
import com.dratalor.accountui.util.showPassword
import com.zhy.http.okhttp.model.State
import app.login2.DingTalkLoginManager
import app.login2.QQLoginManager
import app.login2.WechatLoginManager

class PwdCNFragment : KeyboardFragment() {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var viewBinding: WxaccountLayoutAccountLoginPwdCnBinding

    lateinit var viewModel: AccountLoginViewModel

    /**
     * Scoped to the activity, so userId and token set by other screens of the same activity can be
     * read here.
     */
    val sharedViewModel: AccountViewModel by activityViewModels()

    private val loginClickListener: ActivityClickListener =
        ActivityClickListener(this, 20)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        viewBinding = WxaccountLayoutAccountLoginPwdCnBinding.inflate(inflater)
        // ViewModelProvider(this) scopes this model to the fragment, so its login state is not
        // shared with sibling fragments, unlike sharedViewModel.
        viewModel = ViewModelProvider(this).get(AccountLoginViewModel::class.java)

        // Both observers use viewLifecycleOwner, so they are removed when the view is destroyed
        // even if the fragment instance survives.
        viewModel.userInfoLiveData.observe(
            viewLifecycleOwner,
            PageNavigationObserver({
            }, 18)
        )

        viewModel.stateLiveData.observe(viewLifecycleOwner,
            LoginNavigationObserver({
                // Dialogs are only driven when the host is AccountLoginActivity; if the as? cast
                // returns null, run is skipped and the state is ignored.
                if (activity is AccountLoginActivity) {
                    val baseAccountActivity = activity as? BaseAccountActivity<*>
                    baseAccountActivity?.run {
                        // Loading shows the dialog; Error hides it first and then toasts the error
                        // as a LOGIN request error; any other state only hides it.
                        when (it) {
                            is State.Loading -> showLoadingDialog("", false)
                            is State.Error -> {
                                hideLoadingDialog()
                                ErrorToastHelper.showStateError(
                                    this,
                                    it,
                                    ErrorToastHelper.RequestErrorType.LOGIN
                                )
                            }

                            else -> hideLoadingDialog()
                        }
                    }
                }
            }, 18)
        )

        //默认显示验证码登录
        viewBinding.layoutAccountReset.tvPsdLogin.visibility = View.GONE
        // The captcha-login link is shown and the password-login link is hidden; a tap asks the
        // host's fragmentHelper to switch fragments, and does nothing if the host is not
        // AccountLoginActivity.
        viewBinding.layoutAccountReset.tvCaptchaLogin.visibility = View.VISIBLE
        viewBinding.layoutAccountReset.tvCaptchaLogin.setOnClickListener {
            (activity as? AccountLoginActivity)?.fragmentHelper?.selectFragment(true, false)
        }

        viewBinding.layoutAccountReset.tvResetPsd.setOnClickListener(MultiActionClickListener(this, 20))

        if (requireContext().isGoogleInputMethod()) {
            // With the Google input method, the account field takes email-address text input.
            viewBinding.etAccount.inputType =
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        }

        viewBinding.etAccount.setHint(R.string.account_phone_email)
        viewBinding.tvLogin.setOnClickListener(loginClickListener)

        viewBinding.etPassword.typeface = Typeface.DEFAULT
        //EMUI 且 API 27 及以上时将密码框改为文本输入类型并隐藏密码
        if (DeviceUtil.isEMUI() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            viewBinding.etPassword.inputType = InputType.TYPE_CLASS_TEXT
            viewBinding.etPassword.hidePassword()
        }
        viewBinding.etAccount.typeface = Typeface.DEFAULT
        // showPassword is applied to the account field so its text is shown unmasked.
        viewBinding.etAccount.showPassword()

        viewBinding.ivSetPwdIcon.setOnClickListener(ClickRouter(this, 24))
        // The icon starts unselected.
        viewBinding.ivSetPwdIcon.isSelected = false

        // The keyboard action on the account field moves focus to the password field.
        viewBinding.etAccount.setOnEditorActionListener(EditorActionListener {
            showKeyboard(viewBinding.etPassword)
        })

        viewBinding.etPassword.setOnEditorActionListener(EditorActionListener {
            // The keyboard action on the password field goes through the same loginClickListener
            // path as tapping the login button.
            viewBinding.tvLogin.performClick()
        })
        viewBinding.etAccount.setHintTextColor(resources.getColor(R.color.account__gray_8C8B99_50))
        viewBinding.etPassword.setHintTextColor(resources.getColor(R.color.account__gray_8C8B99_50))

        viewBinding.etAccount.setText(sharedViewModel.userId)
        // Only the three listed token values start an authorization login straight away; a null
        // token or any other value does nothing. This runs on every view creation, so a recreated
        // view starts the login again.
        sharedViewModel.token?.let {
            when (it) {
                "wechat" -> {
                    //直接调用授权登录
                    activity?.let { currentActivity ->
                        WechatLoginManager.instance.login(currentActivity, null)
                    }
                }

                "qq" -> {
                    //直接调用授权登录
                    activity?.let { currentActivity ->
                        QQLoginManager.instance.login(currentActivity, null)
                    }
                }

                "dingding" -> {
                    //直接调用授权登录
                    activity?.let { currentActivity ->
                        DingTalkLoginManager.instance.login(currentActivity, null)
                    }
                }
            }
        }
        return viewBinding.root
    }

    /**
     * Left empty, so this fragment loads nothing here.
     */
    override fun loadData() {

    }
}
