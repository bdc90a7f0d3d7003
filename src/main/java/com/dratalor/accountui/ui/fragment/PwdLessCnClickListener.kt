/*
 * Handles clicks in PwdLessCnFragment. Action 0 asks AccountLoginActivity's fragment helper to
 * select a fragment, and every other action code submits the captcha login form. Submission
 * validates the entered account and captcha in a fixed order, shows a toast for the first failure
 * and stops there, and reports attempts made while offline. Valid input goes to the fragment's
 * login view model, or, for e-mail accounts, to the e-mail captcha API together with that view
 * model's live data.
 */
package com.dratalor.accountui.ui.fragment

import android.text.TextUtils
import android.view.View

import app.account.report.AccountReporter
import app.login.AccountValidator
import navigation.ActivityNavigator

import com.pelnemex.common.StringUtil
import com.pelnemex.common.network.NetWorkUtil
import com.pelnemex.common.util.ToastUtil
import com.pelnemex.documentscan.R
import com.pelnemex.manager.ApiRegistry
import com.dratalor.accountui.ui.activity.AccountLoginActivity

/**
 * 界面点击事件处理器
 */
internal class PwdLessCnClickListener(private val fragment: PwdLessCnFragment, private val action: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> handleActionGoBack()
            else -> handleActionDefault()
        }
    }

    private fun handleActionGoBack() {
        // Nothing happens when the host is any other activity.
        if (fragment.activity is AccountLoginActivity) {
            (fragment.activity as? AccountLoginActivity)?.fragmentHelper?.selectFragment(true, true)
        }
    }

    private fun handleActionDefault() {
        // Taps inside the navigator's fast-click window are dropped, so that one burst of taps
        // cannot start two logins.
        if (ActivityNavigator.isFastClick()) {
            return
        }

        // Phone mode checks the number first and only then the captcha. For example, an empty
        // number shows only the empty-number toast, even when the captcha is also empty.
        if (fragment.phoneMode) {
            // 检查手机号
            val phone = fragment.viewBinding.etAccount.text.toString()
            val captcha = fragment.viewBinding.etCaptcha.text.toString()
            var isValid = true
            when {
                TextUtils.isEmpty(phone) -> {
                    isValid = false
                    ToastUtil.showSafe(fragment.context, R.string.account_phone_empty)
                }

                !AccountValidator.isValidPhone(phone) -> {
                    isValid = false
                    ToastUtil.showSafe(fragment.context, R.string.account_phone_illegal)
                }
            }

            if (isValid) {
                when {
                    // 检查验证码是否合法
                    TextUtils.isEmpty(captcha) -> {
                        ToastUtil.showSafe(fragment.context, R.string.account_captcha_empty)
                    }

                    !StringUtil.isValidCaptcha(captcha) -> {
                        ToastUtil.showSafe(fragment.context, R.string.account_captcha_error)
                    }

                    // The network check comes last, so offline users see it only once the input
                    // itself is valid. The failure is also reported together with the fragment's
                    // login type.
                    !NetWorkUtil.isConnectNet(fragment.activity) -> {
                        ToastUtil.show(fragment.activity, R.string.account_not_net)
                        AccountReporter.reportNetError("PwdLessCnFragment", fragment.getLoginType())
                    }

                    else -> {
                        fragment.loginViewModel.loginWithCaptcha(
                            phone, captcha
                        )
                    }
                }
            }
        } else {
            // 用户登录
            val account = fragment.viewBinding.etAccount.text.toString()
            val captcha = fragment.viewBinding.etCaptcha.text.toString()

            // validateAccount returns -1 for empty, -2 for illegal and 1 for valid; any other
            // value falls through with no toast and no login.
            when (fragment.getCaptchaViewModel.validateAccount(account)) {
                -1 -> {
                    ToastUtil.showSafe(fragment.context, R.string.account_account_empty)
                }

                -2 -> {
                    ToastUtil.showSafe(fragment.context, R.string.account_account_illegal)
                }

                1 -> {
                    // 账号合法
                    if (!NetWorkUtil.isConnectNet(fragment.activity)) {
                        ToastUtil.show(fragment.activity, R.string.account_not_net)
                        AccountReporter.reportNetError("PwdLessCnFragment", fragment.getLoginType())
                    } else if (AccountValidator.isValidPhone(account)) {
                        // 登录接口区分手机号
                        fragment.loginViewModel.loginWithCaptcha(account, captcha)
                    } else {
                        // Non-phone accounts go the e-mail route. loginMethod and loginAccount are
                        // set before the call, and the view model's own live data are passed, so
                        // the same observers receive the result as for phone login.
                        val loginViewModel = fragment.loginViewModel
                        loginViewModel.loginMethod = "emailpassword"
                        loginViewModel.loginAccount = account
                        ApiRegistry.loginDecryptApi.loginByEmailCaptcha(
                            account,
                            captcha,
                            loginViewModel.userInfoLiveData,
                            loginViewModel.stateLiveData
                        )
                    }
                }
            }
        }
    }
}
