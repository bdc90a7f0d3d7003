/*
 * Routes every click to one of 22 cases picked by kind, casting target to the type that kind
 * expects and acting on it. Most cases hand off to the screen's own handler via callOnClick,
 * performClick or a public method, so the checks in those handlers still apply. Kinds 15, 20 and
 * 21 run their checks inline and queue binding or captcha work. The pairing of kind and target is
 * the caller's contract: a mismatched pair throws ClassCastException only when the click happens.
 * Any kind outside 0 to 21 treats target as an EditText and clears it.
 */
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
import com.pelnemex.documentscan.utils.ClipboardUtils
import com.pelnemex.documentscan.databinding.DialogFragmentExportTxtBinding
import com.pelnemex.documentscan.databinding.DialogFragmentExportWordBinding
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
import app.account.ui.BindResultDialog
import app.login.AccountValidator
import navigation.ActivityNavigator

/**
 * 按 kind 分发各页面的点击事件
 */
class ClickDispatcher(val target: Any, val kind: Int) : View.OnClickListener {
    /**
     * No state is kept here; each branch reads the target's fields at the moment of the click, so
     * edits typed just before the tap are seen.
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // Confirm runs before dismiss, the same order as the dialog's own sure button;
                // with a null listener the tap only dismisses.
                val dialog = target as NormalTipsDialog
                dialog.listener?.onConfirm()
                dialog.dismiss()
            }
            1 -> {
                // Dismisses the sheet first, then sets function model 4 on the fragment's note
                // view model.
                val fragment = target as SmartNoteDialogFragment
                fragment.dismiss()
                fragment.noteViewModel.setFuncModel(4)
            }
            // The OCR button of the Excel preview: that screen's own handler reopens the pages
            // in CropPreviewActivity.
            2 -> (target as ExcelPreviewActivity2).viewBinding.flOcr.callOnClick()
            // Rotate left (-90 degrees) through the screen's own button handler.
            3 -> (target as AblumSignatureActivity).viewBinding.reTurnLeft.callOnClick()
            // Kind 4 only closes the activation-code screen.
            4 -> (target as ActiveCodeActivity).finish()
            // exportPdf checks VIP itself: a non-VIP opens VipActivity with "share_limit" and the
            // dialog closes; a VIP sees the loading while the PDF is made on the short pool.
            5 -> (target as PdfExportDialog).exportPdf(view, false)
            // The txt share of the dialog (its own handler holds the same VIP gate).
            6 -> DialogFragmentExportTxtBinding.bind((target as TxtExportDialog).requireView()).llShareAsTxt.callOnClick()
            // The txt share of the document's export sheet.
            7 -> (target as WordDocumentExportDialogFragment).onTxtShareClick(view)
            // The Word share of the editor's export sheet: its own handler exports for a VIP
            // (else opens VipActivity with "share_limit") and dismisses the sheet on both paths.
            8 -> DialogFragmentExportWordBinding.bind((target as WordExportDialogFragment).requireView()).llShareAsWord.callOnClick()
            // Copies the user id (target) shown on ExitLoginActivity.
            9 -> ClipboardUtils.copyToClipboard(view.context, target as String)
            // Kinds 10 to 13 run these screens' own handlers: the account row of the account
            // centre, close of the login page, "log in" of the register page, WeChat login.
            10 -> (target as AccountCenterActivity).viewBinding.rlAccount.callOnClick()
            // Closing goes through onBackPressed, so any back handling the activity defines runs
            // as well, not just a bare finish.
            11 -> (target as AccountLoginActivity).onBackPressed()
            12 -> (target as AccountRegisterActivity).viewBinding.llLogin.callOnClick()
            13 -> (target as AccountWechatHomeActivity).onWechatLoginClicked(view)
            // dismissAllowingStateLoss avoids the IllegalStateException a plain dismiss throws
            // once the host's state is saved.
            14 -> (target as BindResultDialog).dismissAllowingStateLoss()
            15 -> {
                val fragment = target as BindEmailFragment
                // A second tap inside the fast-click window is ignored, so a double tap queues at
                // most one bind task.
                if (!ActivityNavigator.isFastClick()) {
                    val email = fragment.viewBinding.etEmail.text.toString()
                    val password = fragment.viewBinding.etPassword.text.toString()
                    // Only the first failed check toasts: the password is examined only after the
                    // email passes, so the user sees one message per tap.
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
                        // The length range is inclusive and counts UTF-16 chars: 5 chars is
                        // rejected, 6 and 20 pass, 21 is rejected.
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
                            // The network is checked only after both fields pass, so an offline
                            // user still sees input errors first.
                            if (!NetWorkUtil.isConnectNet(fragment.activity)) {
                                ToastUtil.show(fragment.activity, R.string.account_not_net)
                            } else if (fragment.scene == CaptchaApi.CaptchaScene.SCENE_REBIND) {
                                val bindViewModel = fragment.bindViewModel
                                ThreadManager.getShortPool().execute(
                                    BindAccountFormRunnable(bindViewModel, fragment.token, fragment.userId, email, password, 1)
                                )
                            } else {
                                val bindViewModel = fragment.bindViewModel
                                val userId = fragment.userId
                                val token = fragment.token
                                val isFirstBind = fragment.fromExtra
                                // bindType and fromBindPage are set on the calling thread before
                                // the task is queued on the short pool.
                                bindViewModel.bindType = "bindEmail"
                                bindViewModel.fromBindPage = isFirstBind
                                ThreadManager.getShortPool().execute(
                                    BindEmailRunnable(bindViewModel, token, userId, email, password)
                                )
                            }
                        }
                    }
                }
            }
            // The keyboard's send key: same as tapping confirm.
            16 -> (target as BindPhoneFragment).viewBinding.tvConfirm.performClick()
            17 -> {
                // Here target is a view binding, not a fragment; each tap flips the box's selected
                // state, unselected to selected and back.
                val ivCheckBox = (target as WxaccountFragmentBindPhoneBinding).ivCheckBox
                ivCheckBox.isSelected = !ivCheckBox.isSelected
            }
            // 18 closes the other-login sheet; 19 is the login button of the password page.
            18 -> (target as OtherBottomFragment).dismissAllowingStateLoss()
            19 -> (target as PwdFragment).viewBinding.tvLogin.callOnClick()
            20 -> {
                val fragment = target as PwdLessCnFragment
                if (!ActivityNavigator.isFastClick()) {
                    // Phone login is validated locally with AccountValidator. Other accounts go
                    // through validateAccount's result codes.
                    if (fragment.phoneMode) {
                        // This branch has no network check, unlike the account branch below; empty
                        // input and input rejected by AccountValidator.isPhone each stop with a
                        // toast.
                        val phone = fragment.viewBinding.etAccount.text.toString()
                        if (TextUtils.isEmpty(phone)) {
                            ToastUtil.showSafe(fragment.context, R.string.account_phone_empty)
                        } else if (!AccountValidator.isPhone(phone)) {
                            ToastUtil.showSafe(fragment.context, R.string.account_phone_illegal)
                        } else {
                            fragment.getCaptchaViewModel.sendPhoneCaptcha(phone)
                        }
                    } else {
                        val account = fragment.viewBinding.etAccount.text.toString()
                        // -2: 账号格式错误，-1: 账号为空，1: 校验通过
                        when (fragment.getCaptchaViewModel.validateAccount(account)) {
                            -2 -> ToastUtil.showSafe(fragment.context, R.string.account_account_illegal)
                            -1 -> ToastUtil.showSafe(fragment.context, R.string.account_account_empty)
                            // A valid account is still split by AccountValidator.isPhone: accepted
                            // input gets a phone captcha, any other a mail captcha; codes other
                            // than -2, -1 and 1 do nothing.
                            1 -> {
                                if (!NetWorkUtil.isConnectNet(fragment.context)) {
                                    ToastUtil.show(fragment.context, R.string.account_not_net)
                                } else if (AccountValidator.isPhone(account)) {
                                    fragment.getCaptchaViewModel.sendPhoneCaptcha(account)
                                } else {
                                    fragment.getCaptchaViewModel.sendEmailCaptcha(account)
                                }
                            }
                        }
                    }
                }
            }
            21 -> {
                // Nothing is read from input here: the captcha goes to the account held by the
                // fragment, by phone or by mail according to isPhoneAccount.
                val fragment = target as SafetyVerifyFragment
                if (!ActivityNavigator.isFastClick()) {
                    if (!NetWorkUtil.isConnectNet(fragment.context)) {
                        ToastUtil.show(fragment.context, R.string.account_not_net)
                    } else if (fragment.isPhoneAccount) {
                        fragment.getCaptchaViewModel.sendPhoneCaptcha(fragment.account)
                    } else {
                        fragment.getCaptchaViewModel.sendEmailCaptcha(fragment.account)
                    }
                }
            }
            else -> (target as EditText).setText("")
        }
    }
}
