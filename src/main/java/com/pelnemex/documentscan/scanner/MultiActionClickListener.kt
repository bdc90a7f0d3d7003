/*
 * Routes clicks from many unrelated screens through one listener. actionType selects a branch, and
 * that branch casts target to the screen type it expects. The branch then either forwards the
 * click to a view or method already on that screen, or runs a short flow of its own. A target
 * paired with the wrong actionType throws ClassCastException only when the view is clicked. Values
 * 0 to 21 each have a branch; every other value lands in the final one, which treats target as a
 * captcha verification fragment. The payment, login and verification branches check connectivity
 * before any network work.
 */
package com.pelnemex.documentscan.scanner

import android.content.Intent
import android.text.TextUtils
import android.view.View
import navigation.ActivityNavigator as ClickLimiter
import com.pelnemex.common.LanguageUtil
import com.pelnemex.common.StringUtil
import com.pelnemex.common.Thread.ThreadManager
import com.pelnemex.common.network.NetWorkUtil
import com.pelnemex.common.util.ToastUtil
import com.pelnemex.documentscan.R
import com.pelnemex.documentscan.main.ToolType
import com.pelnemex.documentscan.ui.activity.about.AboutActivity
import com.pelnemex.documentscan.ui.activity.scan.ExcelPreviewActivity2
import com.pelnemex.documentscan.ui.activity.scan.TxtPreviewActivity
import com.pelnemex.documentscan.ui.activity.scan.WordPreviewActivity
import com.pelnemex.documentscan.ui.dialog.PdfExportDialog
import com.pelnemex.documentscan.ui.dialog.StartScannerDialogFragment
import com.pelnemex.documentscan.ui.viewmodel.CropEffectViewModel
import com.pelnemex.documentscan.user.LogoutActivity
import com.pelnemex.documentscan.user.UserActivity
import com.pelnemex.documentscan.view.widget.SelectTitleBar
import com.pelnemex.documentscan.vip.VipActivity
import com.pelnemex.payment.logic.AliPayLogic
import com.pelnemex.payment.logic.AliPayRunnable
import com.pelnemex.payment.logic.PayPalPayLogic
import com.pelnemex.payment.logic.PayPalPayRunnable
import com.dratalor.accountui.ui.activity.AccountPhoneHomeActivity
import com.dratalor.accountui.ui.activity.AccountRegisterActivity
import com.dratalor.accountui.ui.activity.AccountResetPwdActivity
import com.dratalor.accountui.ui.activity.AccountWechatHomeActivity
import com.dratalor.accountui.ui.fragment.BindEmailFragment
import com.dratalor.accountui.ui.fragment.OtherBottomFragment
import com.dratalor.accountui.ui.fragment.PrivacyAffirmDialogFragment
import com.dratalor.accountui.ui.fragment.PwdCNFragment
import com.dratalor.accountui.ui.fragment.PwdFragment
import com.dratalor.accountui.ui.fragment.ResetCaptchaVerifyFragment
import com.dratalor.accountui.util.hidePassword
import com.dratalor.accountui.util.isPasswordShown
import com.dratalor.accountui.util.showPassword
import com.dratalor.commondata.VipDataManager
import dialog.ConfirmDialog
import pay.PayDialogFragment
import dialog.LoadingDialog as ProgressDialog
import app.account.report.AccountReporter
import app.account.ui.AccountConfirmDialog
import app.login.AccountValidator
import web.WebPageLauncher

/**
 * Nothing is checked at construction. target is cast inside onClick on every click, so it must
 * match the type used by the branch for actionType.
 */
class MultiActionClickListener(
    private val target: Any,
    private val actionType: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // This method is called when a view is clicked. It handles different actions based on the value of actionType.

        when (actionType) {
            // busy is set synchronously before the post, so it is already true when the
            // pointsLiveData observer runs. postValue delivers later on the main thread, carrying
            // 1 and the pager's current page index.
            0 -> {
                val cropActivity = target as ImageCropActivity
                cropActivity.viewModel.busy = true
                cropActivity.viewModel.pointsLiveData.postValue(
                    CropEffectViewModel.Point2(1, cropActivity.viewBinding.vpContent.currentItem)
                )
            }

            1 -> {
                val aboutActivity = target as AboutActivity
                val title = aboutActivity.getString(R.string.key_Mine_privacy)
                // Any query language other than "cn" gets the second privacy page; both are opened
                // with the localized title from the about screen.
                if (LanguageUtil.getQueryLanguage() == "cn") {
                    WebPageLauncher.openWebPage(
                        aboutActivity,
                        title,
                        "https://docs-cn.example/scanner-privacy?isapp=1",
                        false
                    )
                } else {
                    WebPageLauncher.openWebPage(
                        aboutActivity,
                        title,
                        "https://docs.example/scanner-privacy?isapp=1",
                        false
                    )
                }
            }

            // callOnClick only invokes the listener already attached to that view, without the
            // click sound or accessibility event of performClick, so this runs the same handler as
            // tapping that button.
            2 -> (target as ExcelPreviewActivity2).viewBinding.ivLeft.callOnClick()
            3 -> (target as TxtPreviewActivity).startSaveTask(view)
            4 -> (target as WordPreviewActivity).viewBinding.tvDone.callOnClick()
            5 -> {
                val exportDialog = target as PdfExportDialog
                val vipInfo = VipDataManager.instance.vipInfo
                // Sharing more than one file needs VIP
                if (!(vipInfo != null && vipInfo.vipStatus == 1) && exportDialog.imagePaths.size > 1) {
                    VipActivity.start(view.context, "share_limit")
                    exportDialog.dismiss()
                } else {
                    exportDialog.showLoadingDialog("", false)
                    ThreadManager.getShortPool()
                        .execute(PdfExportRunnable(exportDialog, view, 4))
                }
            }

            6 -> {
                // The dialog is dismissed first. The tool choice reaches the shared view model
                // through postValue, so its observers react after this click returns.
                val scannerDialog = target as StartScannerDialogFragment
                scannerDialog.dismiss()
                scannerDialog.viewModel.toolTypeIndex.postValue(ToolType.SMART_SCAN.ordinal)
            }

            7 -> (target as LogoutActivity).viewBinding.tvLogout.callOnClick()
            8 -> (target as UserActivity).viewBinding.clLogin.callOnClick()
            9 -> (target as SelectTitleBar).onSelectButtonClick(view)
            10 -> {
                val payDialog = target as PayDialogFragment
                // Without a connection only a toast is shown, and only while the dialog is still
                // attached to an activity; the dialog stays open.
                if (!NetWorkUtil.isNetConnect(payDialog.context)) {
                    if (payDialog.activity != null) {
                        ToastUtil.showSafe(payDialog.context, R.string.network_exception)
                    }
                } else {
                    // Each path builds its pay logic from the host activity and reads goodsId and
                    // token from its own params object. This happens only while that activity
                    // exists and is not finishing; the work then runs on a named single pool
                    // instead of the click thread.
                    if (payDialog.isPayPal) {
                        val activity = payDialog.activity
                        if (activity != null && !activity.isFinishing) {
                            val payPalPayLogic = PayPalPayLogic(activity)
                            val params = payDialog.payPalParams
                            val goodsId = params.goodsId
                            val token = params.token
                            ThreadManager.getSinglePool("PayPalPayLogic")
                                .execute(PayPalPayRunnable(payPalPayLogic, goodsId, token))
                        }
                    } else {
                        val activity = payDialog.activity
                        if (activity != null && !activity.isFinishing) {
                            val aliPayLogic = AliPayLogic(activity)
                            val params = payDialog.aliPayParams
                            val goodsId = params.goodsId
                            val token = params.token
                            ThreadManager.getSinglePool(aliPayLogic.tag)
                                .execute(AliPayRunnable(aliPayLogic, goodsId, token))
                        }
                    }
                    // Runs whenever the device is connected, even when no payment was started
                    // because the activity was gone or finishing. dismissAllowingStateLoss avoids
                    // the exception a plain dismiss throws after the host has saved its state.
                    payDialog.listener = null
                    payDialog.dismissAllowingStateLoss()
                }
            }

            11 -> (target as ProgressDialog).dismiss()
            12 -> {
                // The listener is called before the dismiss, while the dialog is still showing;
                // with no listener set, the click only dismisses the dialog.
                val confirmDialog = target as ConfirmDialog
                confirmDialog.listener?.onSureClick(confirmDialog)
                confirmDialog.dismiss()
            }

            13 -> (target as AccountPhoneHomeActivity).viewBinding.tvLoginPhone.callOnClick()

            14 -> (target as AccountRegisterActivity).handleGetCaptchaClick(view)

            15 -> (target as AccountWechatHomeActivity).onCloseClicked(view)

            16 -> (target as AccountConfirmDialog).dismissAllowingStateLoss()
            17 -> {
                val loginEmailFragment = target as BindEmailFragment
                // The icon state is computed before the toggle, so it matches the new visibility:
                // a shown password becomes hidden with the icon unselected, and a hidden one
                // becomes shown with the icon selected.
                loginEmailFragment.viewBinding.ivSetPwdIcon.isSelected =
                    !loginEmailFragment.viewBinding.etPassword.isPasswordShown()
                if (loginEmailFragment.viewBinding.etPassword.isPasswordShown()) {
                    loginEmailFragment.viewBinding.etPassword.hidePassword()
                } else {
                    loginEmailFragment.viewBinding.etPassword.showPassword()
                }
            }

            18 -> {
                val bottomFragment = target as OtherBottomFragment
                bottomFragment.dismissAllowingStateLoss()
            }

            19 -> (target as PrivacyAffirmDialogFragment).dismissAllowingStateLoss()
            20 -> {
                val pwdCNFragment = target as PwdCNFragment
                pwdCNFragment.startActivity(
                    Intent(pwdCNFragment.activity, AccountResetPwdActivity::class.java)
                )
            }

            21 -> {
                val pwdFragment = target as PwdFragment
                // A fast repeat click is ignored with no message. The checks run in order and stop
                // at the first failure, each with its own toast, so at most one toast appears per
                // click.
                if (!ClickLimiter.isFastClick()) {
                    val account = pwdFragment.viewBinding.etAccount.text.toString()
                    val password = pwdFragment.viewBinding.etPassword.text.toString()
                    val accountValid = if (TextUtils.isEmpty(account)) {
                        ToastUtil.showSafe(pwdFragment.context, R.string.account_email_empty)
                        false
                    } else if (StringUtil.isEmail(account)) {
                        true
                    } else {
                        ToastUtil.showSafe(pwdFragment.context, R.string.account_email_illegal)
                        false
                    }
                    if (accountValid) {
                        var passwordValid = true
                        // Passwords must be 6 to 20 characters inclusive: a length of 5 is
                        // rejected, 6 and 20 are accepted, and 21 is rejected.
                        if (TextUtils.isEmpty(password)) {
                            ToastUtil.showSafe(pwdFragment.context, R.string.account_password_empty)
                            passwordValid = false
                        } else if (password.length < 6 || password.length > 20) {
                            ToastUtil.showSafe(pwdFragment.context, R.string.account__password_invalid)
                            passwordValid = false
                        }
                        if (passwordValid) {
                            // With no network, the login is not attempted. The failure is reported
                            // under this screen's name and tagged by whether the account text
                            // looks like a phone number.
                            if (!NetWorkUtil.isConnectNet(pwdFragment.activity)) {
                                ToastUtil.show(pwdFragment.activity, R.string.account_not_net)
                                AccountReporter.reportNetError(
                                    "PwdFragment",
                                    if (AccountValidator.isPhone(pwdFragment.viewBinding.etAccount.text.toString())) "phonepassword"
                                    else "emailpassword"
                                )
                            } else {
                                pwdFragment.accountViewModelLazy.login(account, password)
                            }
                        }
                    }
                }
            }

            else -> {
                val verifyFragment = target as ResetCaptchaVerifyFragment
                // Unlike the login branch, a fast repeat click here shows a toast instead of
                // passing silently. supportPhone selects local phone-or-email validation;
                // otherwise the view model's email check decides.
                if (ClickLimiter.isFastClick(verifyFragment.context)) {
                    ToastUtil.showSafe(verifyFragment.context, R.string.account__request_too_fast)
                } else if (verifyFragment.supportPhone) {
                    val account = verifyFragment.viewBinding.etAccount.text.toString()
                    val captcha = verifyFragment.viewBinding.etCaptcha.text.toString()
                    val model = verifyFragment.accountViewModel
                    // -1: empty account, -2: illegal account, -3: empty captcha, -4: wrong captcha, 1: valid
                    val checkResult = if (account.isEmpty()) {
                        -1
                    } else if (!AccountValidator.isValidAccount(account)) {
                        -2
                    } else if (captcha.isEmpty()) {
                        -3
                    } else if (!model.isCaptchaFormatValid(captcha)) {
                        -4
                    } else {
                        1
                    }
                    // Each failure code shows exactly one toast and blocks the request; only 1
                    // reaches the network step.
                    val inputValid = when (checkResult) {
                        -4 -> {
                            ToastUtil.showSafe(verifyFragment.context, R.string.account_captcha_error)
                            false
                        }

                        -3 -> {
                            ToastUtil.showSafe(verifyFragment.context, R.string.account_captcha_empty)
                            false
                        }

                        -2 -> {
                            ToastUtil.showSafe(verifyFragment.context, R.string.account_account_illegal)
                            false
                        }

                        -1 -> {
                            ToastUtil.showSafe(verifyFragment.context, R.string.account_account_empty)
                            false
                        }

                        else -> true
                    }
                    if (inputValid) {
                        // After the network check, the same account string picks the request. An
                        // account that isPhone accepts goes to phone captcha verification; any
                        // other valid account goes to email verification.
                        if (!NetWorkUtil.isConnectNet(verifyFragment.context)) {
                            ToastUtil.show(verifyFragment.context, R.string.account_not_net)
                            AccountReporter.reportNetError("ResetCaptchaVerifyFragment", "accountReset")
                        } else if (AccountValidator.isPhone(account)) {
                            verifyFragment.accountViewModel.verifyPhoneCaptcha(account, captcha)
                        } else {
                            verifyFragment.accountViewModel.verifyEmailCaptcha(account, captcha)
                        }
                    }
                } else {
                    val account = verifyFragment.viewBinding.etAccount.text.toString()
                    val captcha = verifyFragment.viewBinding.etCaptcha.text.toString()
                    // Here the codes come from validateEmailInput, and -1 and -2 are shown with
                    // email-specific messages. Any value other than -1 to -4 counts as valid, not
                    // only 1.
                    val checkResult = verifyFragment.accountViewModel.validateEmailInput(account, captcha)
                    val inputValid = when (checkResult) {
                        -4 -> {
                            ToastUtil.showSafe(verifyFragment.context, R.string.account_captcha_error)
                            false
                        }

                        -3 -> {
                            ToastUtil.showSafe(verifyFragment.context, R.string.account_captcha_empty)
                            false
                        }

                        -2 -> {
                            ToastUtil.showSafe(verifyFragment.context, R.string.account_email_illegal)
                            false
                        }

                        -1 -> {
                            ToastUtil.showSafe(verifyFragment.context, R.string.account_email_empty)
                            false
                        }

                        else -> true
                    }
                    // Valid input still needs a connection; without one, the failure is reported
                    // as an email reset and no request is sent.
                    if (inputValid) {
                        if (!NetWorkUtil.isConnectNet(verifyFragment.context)) {
                            ToastUtil.show(verifyFragment.context, R.string.account_not_net)
                            AccountReporter.reportNetError("ResetCaptchaVerifyFragment", "emailReset")
                        } else {
                            verifyFragment.accountViewModel.verifyEmailCaptcha(account, captcha)
                        }
                    }
                }
            }
        }
    }
}
