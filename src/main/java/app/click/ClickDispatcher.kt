package app.click

import android.text.TextUtils
import android.view.View
import android.widget.EditText
import com.pelnemex.account.api.CaptchaApi
import com.pelnemex.account.viewmodel.BindAccountFormRunnable
import com.pelnemex.account.viewmodel.BindEmailRunnable
import com.pelnemex.common.StringUtil
import com.pelnemex.common.Thread.ThreadManager
import com.pelnemex.common.network.NetWorkUtil
import com.pelnemex.common.util.ToastUtil
import com.pelnemex.documentscan.R
import com.pelnemex.documentscan.scanner.SmartNoteDialogFragment
import com.pelnemex.documentscan.ui.activity.scan.ExcelPreviewActivity2
import com.pelnemex.documentscan.ui.activity.signature.AblumSignatureActivity
import com.pelnemex.documentscan.ui.activity.vip.ActiveCodeActivity
import com.pelnemex.documentscan.ui.dialog.PdfExportDialog
import com.pelnemex.documentscan.ui.dialog.TxtExportDialog
import com.pelnemex.documentscan.ui.dialog.WordDocumentExportDialogFragment
import com.pelnemex.documentscan.ui.dialog.WordExportDialogFragment
import com.pelnemex.documentscan.user.ExitLoginActivity
import com.pelnemex.documentscan.view.cropview.CropImageView
import com.pelnemex.documentscan.vip.VipActivity
import com.dratalor.account.main.databinding.WxaccountFragmentBindPhoneBinding
import com.dratalor.accountui.ui.activity.AccountCenterActivity
import com.dratalor.accountui.ui.activity.AccountLoginActivity
import com.dratalor.accountui.ui.activity.AccountRegisterActivity
import com.dratalor.accountui.ui.activity.AccountWechatHomeActivity
import com.dratalor.accountui.ui.fragment.BindEmailFragment
import com.dratalor.accountui.ui.fragment.BindPhoneFragment
import com.dratalor.accountui.ui.fragment.OtherBottomFragment
import com.dratalor.accountui.ui.fragment.PwdFragment
import com.dratalor.accountui.ui.fragment.PwdLessCnFragment
import com.dratalor.accountui.ui.fragment.SafetyVerifyFragment
import com.dratalor.commondata.VipDataManager
import app.account.ui.BindResultDialog
import app.login.AccountValidator
import navigation.ActivityNavigator

/**
 * 按 kind 分发各页面的点击事件
 */
class ClickDispatcher(val target: Any, val kind: Int) : View.OnClickListener {
    /**
     * kind fixes what type target must be. A kind paired with the wrong target throws
     * ClassCastException. Any kind outside 0..21 falls to the last branch, which clears an
     * EditText.
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // This matches the dialog's own confirm button: the listener runs before dismiss,
                // and a null listener still dismisses.
                val dialog = target as NormalTipsDialog
                dialog.listener?.onConfirm()
                dialog.dismiss()
            }
            1 -> {
                val fragment = target as SmartNoteDialogFragment
                fragment.dismiss()
                // The dialog is dismissed before the view model state changes, so observers react
                // after it has closed.
                fragment.viewModel.updateState(4)
            }
            2 -> ExcelPreviewActivity2.`initView$lambda$5`(target as ExcelPreviewActivity2, view)
            3 -> (target as AblumSignatureActivity).viewBinding.cropImageView
                .rotateImage(CropImageView.RotateDegrees.ROTATE_M90D)
            4 -> (target as ActiveCodeActivity).finish()
            5 -> {
                val dialog = target as PdfExportDialog
                val vipInfo = VipDataManager.vipInfo
                // A null vipInfo counts as non-VIP. Only vipStatus 1 exports, and every other
                // value opens VipActivity with "share_limit".
                if (vipInfo != null && vipInfo.vipStatus == 1) {
                    // Loading is shown on the calling thread before the export is queued on the
                    // short pool, so the export runs off the main thread.
                    dialog.showLoading("", false)
                    ThreadManager.getShortPool().execute { dialog.exportPdf() }
                } else {
                    VipActivity.start(view.context, "share_limit")
                    dialog.dismiss()
                }
            }
            6 -> {
                val dialog = target as TxtExportDialog
                val vipInfo = VipDataManager.vipInfo
                if (vipInfo != null && vipInfo.vipStatus == 1) {
                    dialog.showLoading("", false)
                    ThreadManager.getShortPool().execute { dialog.exportTxt() }
                } else {
                    VipActivity.start(view.context, "share_limit")
                    dialog.dismiss()
                }
            }
            7 -> WordDocumentExportDialogFragment.`initView$lambda$1`(target as WordDocumentExportDialogFragment, view)
            8 -> {
                val fragment = target as WordExportDialogFragment
                val vipInfo = VipDataManager.vipInfo
                if (vipInfo != null && vipInfo.vipStatus == 1) {
                    // postValue delivers on the main thread later, so observers see these values
                    // only after this handler returns.
                    fragment.viewModel.exportEvent.postValue(true)
                    val webViewFragment = fragment.webViewFragment
                    // 页面未就绪时先记录导出请求，否则直接下发导出指令
                    if (!webViewFragment.webViewModel.isPageReady) {
                        webViewFragment.webViewModel.pendingExport.postValue(true)
                    } else {
                        webViewFragment.actionViewModel.action.postValue(2)
                    }
                } else {
                    VipActivity.start(view.context, "share_limit")
                }
                // Unlike kinds 5 and 6, this dialog is dismissed on both the VIP and non-VIP
                // paths.
                fragment.dismiss()
            }
            9 -> ExitLoginActivity.`initView$lambda$4`(target as String, view)
            10 -> AccountCenterActivity.`onBind$lambda$1`(target as AccountCenterActivity, view)
            11 -> AccountLoginActivity.`binding_delegate_$lambda$2`(target as AccountLoginActivity, view)
            12 -> AccountRegisterActivity.`initObserver$lambda$2`(target as AccountRegisterActivity, view)
            13 -> AccountWechatHomeActivity.`initObserver$lambda$1`(target as AccountWechatHomeActivity, view)
            14 -> (target as BindResultDialog).dismissAllowingStateLoss()
            15 -> {
                val fragment = target as BindEmailFragment
                // Repeated taps are dropped. After that, checks run in order: email, password,
                // network. Only the first failure shows a toast.
                if (!ActivityNavigator.isFastClick()) {
                    val email = fragment.viewBinding.etEmail.text.toString()
                    val password = fragment.viewBinding.etPassword.text.toString()
                    val emailValid = if (TextUtils.isEmpty(email)) {
                        ToastUtil.showSafe(fragment.context, R.string.account_email_empty)
                        false
                    } else if (StringUtil.isEmail(email)) {
                        true
                    } else {
                        ToastUtil.showSafe(fragment.context, R.string.account_email_illegal)
                        false
                    }
                    if (emailValid) {
                        val passwordValid = if (TextUtils.isEmpty(password)) {
                            ToastUtil.showSafe(fragment.context, R.string.account_password_empty)
                            false
                        } else if (password.length in 6..20) {
                            true
                        } else {
                            ToastUtil.showSafe(fragment.context, R.string.account__password_invalid)
                            false
                        }
                        if (passwordValid) {
                            if (!NetWorkUtil.isConnectNet(fragment.activity)) {
                                ToastUtil.show(fragment.activity, R.string.account_not_net)
                            } else if (fragment.captchaScene == CaptchaApi.CaptchaScene.SCENE_REBIND) {
                                val bindViewModel = fragment.bindViewModel
                                ThreadManager.getShortPool().execute(
                                    BindAccountFormRunnable(bindViewModel, fragment.token, fragment.userId, email, password, 1)
                                )
                            } else {
                                val bindViewModel = fragment.bindViewModel
                                val userId = fragment.userId
                                val token = fragment.token
                                val isFirstBind = fragment.isFirstBind
                                // These are set before the runnable is queued, so the background
                                // bind sees them.
                                bindViewModel.bindType = "bindEmail"
                                bindViewModel.isFirstBind = isFirstBind
                                ThreadManager.getShortPool().execute(
                                    BindEmailRunnable(bindViewModel, token, userId, email, password)
                                )
                            }
                        }
                    }
                }
            }
            16 -> BindPhoneFragment.`sendObserver$lambda$5`(target as BindPhoneFragment)
            17 -> {
                val ivCheckBox = (target as WxaccountFragmentBindPhoneBinding).ivCheckBox
                // This only flips the checkbox's selected state; nothing is sent.
                ivCheckBox.isSelected = !ivCheckBox.isSelected
            }
            18 -> OtherBottomFragment.`initView$lambda$2`(target as OtherBottomFragment, view)
            19 -> (target as PwdFragment).login(view.context)
            20 -> {
                val fragment = target as PwdLessCnFragment
                if (!ActivityNavigator.isFastClick()) {
                    // Phone login is validated locally with AccountValidator. Other accounts go
                    // through checkAccount's result codes.
                    if (fragment.isPhoneLogin) {
                        val phone = fragment.viewBinding.etAccount.text.toString()
                        if (TextUtils.isEmpty(phone)) {
                            ToastUtil.showSafe(fragment.context, R.string.account_phone_empty)
                        } else if (!AccountValidator.isPhone(phone)) {
                            ToastUtil.showSafe(fragment.context, R.string.account_phone_illegal)
                        } else {
                            fragment.getCaptchaViewModel.getPhoneCaptcha(phone)
                        }
                    } else {
                        val account = fragment.viewBinding.etAccount.text.toString()
                        // -2: 账号格式错误，-1: 账号为空，1: 校验通过
                        when (fragment.getCaptchaViewModel.checkAccount(account)) {
                            -2 -> ToastUtil.showSafe(fragment.context, R.string.account_account_illegal)
                            -1 -> ToastUtil.showSafe(fragment.context, R.string.account_account_empty)
                            1 -> {
                                if (!NetWorkUtil.isConnectNet(fragment.context)) {
                                    ToastUtil.show(fragment.context, R.string.account_not_net)
                                } else if (AccountValidator.isPhone(account)) {
                                    fragment.getCaptchaViewModel.getPhoneCaptcha(account)
                                } else {
                                    fragment.getCaptchaViewModel.getEmailCaptcha(account)
                                }
                            }
                        }
                    }
                }
            }
            21 -> {
                val fragment = target as SafetyVerifyFragment
                if (!ActivityNavigator.isFastClick()) {
                    // The account stored on the fragment is used as is, with no local format
                    // check.
                    if (!NetWorkUtil.isConnectNet(fragment.context)) {
                        ToastUtil.show(fragment.context, R.string.account_not_net)
                    } else if (fragment.isPhone) {
                        fragment.captchaViewModel.getPhoneCaptcha(fragment.account)
                    } else {
                        fragment.captchaViewModel.getEmailCaptcha(fragment.account)
                    }
                }
            }
            else -> (target as EditText).setText("")
        }
    }
}
