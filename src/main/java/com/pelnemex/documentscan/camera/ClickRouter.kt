/*
 * Serves clicks from many screens through one View.OnClickListener. type picks a branch, and
 * target is cast to the screen, dialog or binding that branch expects. The branch then either
 * forwards the click to a handler on target or does the work inline. The inline branches share
 * exports behind a VIP limit, check the network and installed packages before starting Google Play
 * or WeChat payment, toggle consent and password visibility, and send the reset-password PUT
 * request. The router keeps no state beyond target and type; results flow on through the targets'
 * view models, LiveData and listeners.
 */
package com.pelnemex.documentscan.camera

import android.text.TextUtils
import android.util.Log
import android.view.View

import app.account.ui.AccountConfirmDialog
import com.pelnemex.account.api.ResetAccountPwdPutBodyLiveDataHandler
import com.pelnemex.common.Thread.ThreadManager
import com.pelnemex.common.network.NetWorkUtil
import com.pelnemex.common.util.ToastUtil
import com.pelnemex.documentscan.R
import com.pelnemex.documentscan.databinding.DsActivityCropImageBinding
import com.pelnemex.documentscan.databinding.DsActivityLogoutBinding
import com.pelnemex.documentscan.main.ToolType
import com.pelnemex.documentscan.scanner.CropPreviewActivity
import com.pelnemex.documentscan.scanner.ImageCropActivity
import com.pelnemex.documentscan.scanner.SmartNoteDialogFragment
import com.pelnemex.documentscan.ui.activity.about.AboutActivity
import com.pelnemex.documentscan.ui.activity.scan.TxtPreviewActivity
import com.pelnemex.documentscan.ui.activity.scan.WordPreviewActivity
import com.pelnemex.documentscan.ui.dialog.ExcelExportDialog
import com.pelnemex.documentscan.ui.dialog.PdfExportDialog
import com.pelnemex.documentscan.ui.dialog.StartScannerDialogFragment
import com.pelnemex.documentscan.ui.dialog.WordExportDialogFragment
import com.pelnemex.documentscan.ui.viewmodel.CropEffectViewModel
import com.pelnemex.documentscan.user.LogoutActivity
import com.pelnemex.documentscan.user.UserActivity
import com.pelnemex.documentscan.utils.FileShareUtils
import com.pelnemex.documentscan.vip.VipActivity
import com.pelnemex.manager.ApiRegistry
import com.pelnemex.payment.logic.GooglePayLogic
import com.pelnemex.payment.logic.WeChatPayLogic
import com.pelnemex.payment.logic.WeChatPayRunnable
import com.pelnemex.plugin.asm.privacy.AsmPrivacyHookHelper
import com.blankj.utilcode.util.SPUtils
import com.dratalor.accountui.ui.activity.AccountBinderActivity
import com.dratalor.accountui.ui.activity.AccountPhoneHomeActivity
import com.dratalor.accountui.ui.activity.AccountRegisterActivity
import com.dratalor.accountui.ui.activity.AccountResetPwdActivity
import com.dratalor.accountui.ui.activity.AccountWechatHomeActivity
import com.dratalor.accountui.ui.fragment.OtherBottomFragment
import com.dratalor.accountui.ui.fragment.PrivacyAffirmDialogFragment
import com.dratalor.accountui.ui.fragment.PwdCNFragment
import com.dratalor.accountui.ui.fragment.PwdFragment
import com.dratalor.accountui.ui.fragment.ResetNewPwdFragment
import com.dratalor.accountui.util.AccountStartUtil
import com.dratalor.accountui.util.hidePassword
import com.dratalor.accountui.util.isPasswordShown
import com.dratalor.accountui.util.showPassword
import com.dratalor.commondata.VipDataManager
import com.dratalor.commondata.bean.BaseUserInfo
import com.zhy.http.okhttp.api.BaseApi
import com.zhy.http.okhttp.model.State
import dialog.ConfirmDialog
import navigation.ActivityNavigator
import app.login.OneKeyHelper as OneKeyUtil
import paydialog.PayChannelDialog
import app.account.report.AccountReporter
import app.terms.TermsDialog

class ClickRouter(val target: Any?, val type: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        // The cast in each branch throws ClassCastException if target is not the class that type
        // names; every type above 25, and any negative type, reaches the final ResetNewPwdFragment
        // branch.
        when (type) {
            0 -> CameraActivity.onFlashAutoClick(target as CameraActivity, view)
            1 -> CropPreviewActivity.onLanguageClick(target as CropPreviewActivity, view)
            2 -> {
                val imageCropActivity = target as ImageCropActivity
                // busy is set before the post, and postValue delivers later on the main thread, so
                // observers already see busy when the Point2 arrives; the Point2 carries the fixed
                // code 3 and the pager page shown at click time.
                imageCropActivity.viewModel.busy = true
                imageCropActivity.viewModel.pointsLiveData.postValue(
                    CropEffectViewModel.Point2(
                        3,
                        (imageCropActivity.viewBinding as DsActivityCropImageBinding).vpContent.currentItem
                    )
                )
            }
            3 -> {
                val smartNoteDialogFragment = target as SmartNoteDialogFragment
                smartNoteDialogFragment.dismiss()
                smartNoteDialogFragment.noteViewModel.setFuncModel(2)
            }
            4 -> {
                val aboutActivity = target as AboutActivity
                aboutActivity.finish()
            }
            5 -> (target as TxtPreviewActivity).onEditCropClick(view)
            6 -> (target as WordPreviewActivity).viewBinding.flOcr.callOnClick()
            7 -> {
                val excelExportDialog = target as ExcelExportDialog
                // A user counts as VIP only when currentData exists and its status is 1; no data
                // means non-VIP. For example, a non-VIP with two files is sent to VipActivity
                // tagged share_limit, a VIP with two files shares them on the short pool, and
                // anyone with one file shares it directly.
                val vipInfo = VipDataManager.instance.currentData
                val isVip = vipInfo != null && vipInfo.status == 1
                if (!isVip && excelExportDialog.imagePaths.size > 1) {
                    VipActivity.start(view.context, "share_limit")
                    excelExportDialog.dismiss()
                } else if (excelExportDialog.imagePaths.size > 1) {
                    excelExportDialog.showLoadingDialog("", false)
                    // The loading dialog is shown on the main thread before multi-file sharing
                    // moves to the short pool, so the click returns without waiting for the files.
                    ThreadManager.getShortPool().execute { excelExportDialog.shareMultipleFiles(view) }
                } else {
                    // With an empty list getOrNull gives null, so nothing is shared and the dialog
                    // stays open.
                    val path = excelExportDialog.imagePaths.getOrNull(0)
                    if (path != null) {
                        FileShareUtils.shareFile(excelExportDialog.context, path)
                        excelExportDialog.dismiss()
                    }
                }
            }
            8 -> {
                val pdfExportDialog = target as PdfExportDialog
                // Unlike the Excel and Word branches, PDF sharing has no VIP check and hands over
                // all paths at once, whatever their count.
                FileShareUtils.shareFiles(pdfExportDialog.context, pdfExportDialog.imagePaths)
                pdfExportDialog.dismiss()
            }
            9 -> {
                val startScannerDialogFragment = target as StartScannerDialogFragment
                startScannerDialogFragment.dismiss()
                // After dismissal the ordinal of SMART_SCAN is posted, not the enum itself, so
                // albumEvent carries an Int.
                startScannerDialogFragment.viewModel.albumEvent.postValue(ToolType.SMART_SCAN.ordinal)
            }
            10 -> {
                val wordExportDialogFragment = target as WordExportDialogFragment
                val vipInfo = VipDataManager.instance.currentData
                // Same rule as the Excel branch: sharing more than one path needs VIP status 1,
                // otherwise VipActivity opens with share_limit; an empty list does nothing.
                val isVip = vipInfo != null && vipInfo.status == 1
                if (!isVip && wordExportDialogFragment.paths.size > 1) {
                    VipActivity.start(view.context, "share_limit")
                    wordExportDialogFragment.dismiss()
                } else if (wordExportDialogFragment.paths.size > 1) {
                    wordExportDialogFragment.showLoadingDialog("", false)
                    ThreadManager.getShortPool().execute { wordExportDialogFragment.shareMultipleFiles(view) }
                } else {
                    val path = wordExportDialogFragment.paths.getOrNull(0)
                    if (path != null) {
                        FileShareUtils.shareFile(wordExportDialogFragment.context, path)
                        wordExportDialogFragment.dismiss()
                    }
                }
            }
            // Toggles the agree row and keeps the logout button enabled exactly while that row is
            // selected.
            11 -> (target as DsActivityLogoutBinding).run { llAgree.isSelected = !llAgree.isSelected; tvLogout.isEnabled = llAgree.isSelected }
            12 -> (target as UserActivity).finish()
            13 -> {
                val termsDialog = target as TermsDialog
                // The flag is stored as false before dismissal and before onConfirm runs, so the
                // listener already sees it cleared; with a null listener the click only closes the
                // dialog.
                SPUtils.getInstance().put("key_flag_show_terms_dialog", false)
                termsDialog.dismiss()
                termsDialog.listener?.onConfirm()
            }
            14 -> {
                val payChannelDialog = target as PayChannelDialog
                // When offline the dialog stays open with its listener still set, and the toast is
                // shown only while the dialog has an activity.
                if (!NetWorkUtil.isNetConnect(payChannelDialog.context)) {
                    if (payChannelDialog.activity != null) {
                        ToastUtil.showSafe(payChannelDialog.context, R.string.network_exception)
                    }
                } else {
                    // Google payment needs both the Google Play services and Play Store packages.
                    // getPackageInfo throws when a package is missing, which leaves the flag false
                    // and leads to the not-supported toast.
                    if (payChannelDialog.isGooglePay) {
                        val activity = payChannelDialog.activity
                        // A null or finishing activity skips payment silently, yet the listener is
                        // still cleared and the dialog dismissed below.
                        if (activity != null && !activity.isFinishing) {
                            var hasGms = false
                            if (!TextUtils.isEmpty("com.google.android.gms")) {
                                try {
                                    activity.packageManager.getPackageInfo("com.google.android.gms", 1)
                                    hasGms = true
                                } catch (e: Exception) {
                                    // package not installed
                                }
                            }
                            if (hasGms) {
                                var hasPlayStore = false
                                if (!TextUtils.isEmpty("com.android.vending")) {
                                    try {
                                        activity.packageManager.getPackageInfo("com.android.vending", 1)
                                        hasPlayStore = true
                                    } catch (e: Exception) {
                                        // package not installed
                                    }
                                }
                                if (hasPlayStore) {
                                    val googlePayParams = payChannelDialog.googlePayParams
                                    // GooglePayLogic starts on the main thread, while the WeChat
                                    // branch hands its work to a named single pool.
                                    GooglePayLogic(activity).startPay(
                                        googlePayParams.token,
                                        googlePayParams.goodsId,
                                        googlePayParams.title,
                                        googlePayParams.subtitle
                                    )
                                } else {
                                    ToastUtil.showSafe(activity, R.string.google_pay_not_supported)
                                }
                            } else {
                                ToastUtil.showSafe(activity, R.string.google_pay_not_supported)
                            }
                        }
                    } else {
                        val activity = payChannelDialog.activity
                        if (activity != null && !activity.isFinishing) {
                            var hasWeChat = false
                            if (!TextUtils.isEmpty("com.tencent.mm")) {
                                try {
                                    activity.packageManager.getPackageInfo("com.tencent.mm", 1)
                                    hasWeChat = true
                                } catch (e: Exception) {
                                    // package not installed
                                }
                            }
                            if (hasWeChat) {
                                // The WeChat parameters are read into locals on the main thread
                                // and passed to WeChatPayRunnable, which runs on the pool named
                                // WeChatPayLogic.
                                val weChatPayLogic = WeChatPayLogic(activity)
                                val weChatPayParams = payChannelDialog.weChatPayParams
                                val goodsId = weChatPayParams.goodsId
                                val token = weChatPayParams.token
                                val title = weChatPayParams.title
                                val subtitle = weChatPayParams.subtitle
                                ThreadManager.getSinglePool("WeChatPayLogic")
                                    .execute(WeChatPayRunnable(weChatPayLogic, goodsId, token, title, subtitle))
                            } else {
                                ToastUtil.showSafe(payChannelDialog.context, R.string.wechat_uninstalled)
                            }
                        }
                    }
                    // Reached on every online click, whether payment started, failed a package
                    // check or was skipped. payListener is cleared before
                    // dismissAllowingStateLoss, which does not throw if the state is already
                    // saved.
                    payChannelDialog.payListener = null
                    payChannelDialog.dismissAllowingStateLoss()
                }
            }
            15 -> {
                val confirmDialog = target as ConfirmDialog
                // The listener receives the dialog itself and runs before dismissal; with no
                // listener the click only dismisses.
                confirmDialog.listener?.onSureClick(confirmDialog)
                confirmDialog.dismiss()
            }
            16 -> (target as AccountBinderActivity).onCloseClicked()
            17 -> (target as AccountPhoneHomeActivity).viewBinding.tvLoginOther.callOnClick()
            18 -> (target as AccountRegisterActivity).handleRegisterClick(view)
            19 -> (target as AccountResetPwdActivity).onBackPressed()
            20 -> (target as AccountWechatHomeActivity).onWechatLoginClicked(view)
            21 -> {
                val accountConfirmDialog = target as AccountConfirmDialog
                // The confirm callback runs before dismissAllowingStateLoss; a null callback only
                // closes the dialog.
                accountConfirmDialog.confirmListener?.invoke()
                accountConfirmDialog.dismissAllowingStateLoss()
            }
            22 -> {
                val otherBottomFragment = target as OtherBottomFragment
                val viewBinding = otherBottomFragment.viewBinding
                val ivCheckBox = viewBinding.ivCheckBox
                ivCheckBox.isSelected = !ivCheckBox.isSelected
                // isBindPrivacyAffirmed mirrors the checkbox. Unchecking also clears
                // isPrivacyAffirmed and isPrivacyAgreed, while checking leaves them as they were.
                AccountStartUtil.isBindPrivacyAffirmed = viewBinding.ivCheckBox.isSelected
                if (!AccountStartUtil.isBindPrivacyAffirmed) {
                    AccountStartUtil.isPrivacyAffirmed = false
                    AccountStartUtil.isPrivacyAgreed = false
                }
            }
            23 -> {
                val privacyAffirmDialogFragment = target as PrivacyAffirmDialogFragment
                // The reflective agreeAndLogin call runs only when the dialog is set to finish its
                // activity and OneKeyUtil reports that it is available. Any failure there,
                // including a null oneKeyClass hitting !!, is caught and logged, and agreeCallback
                // and dismissal still follow.
                if (privacyAffirmDialogFragment.finishActivityOnDismiss) {
                    if (OneKeyUtil.isAvailable()) {
                        // The one-key login SDK is optional, so it is called through reflection
                        try {
                            val oneKeyClass = OneKeyUtil.oneKeyClass!!
                            AsmPrivacyHookHelper.invoke(
                                oneKeyClass.getMethod("agreeAndLogin"),
                                OneKeyUtil.oneKeyUtil
                            )
                            Log.d("OneKeyUtil", "agreeAndLogin invoke over!")
                        } catch (e: Exception) {
                            Log.e("OneKeyUtil", "agreeAndLogin " + e.javaClass.simpleName)
                            e.printStackTrace()
                        }
                    }
                }
                privacyAffirmDialogFragment.agreeCallback?.invoke()
                privacyAffirmDialogFragment.dismissAllowingStateLoss()
            }
            24 -> {
                val pwdCNFragment = target as PwdCNFragment
                val viewBinding = pwdCNFragment.viewBinding
                // The icon state is taken before toggling. With the password shown, the icon is
                // deselected and the text hidden; with it hidden, the icon is selected and the
                // text shown.
                viewBinding.ivSetPwdIcon.isSelected = !viewBinding.etPassword.isPasswordShown()
                if (pwdCNFragment.viewBinding.etPassword.isPasswordShown()) {
                    pwdCNFragment.viewBinding.etPassword.hidePassword()
                } else {
                    pwdCNFragment.viewBinding.etPassword.showPassword()
                }
            }
            25 -> {
                val pwdFragment = target as PwdFragment
                val binding = pwdFragment.viewBinding
                // Same toggle as the PwdCNFragment branch, with the icon matching the state after
                // the click.
                binding.ivSetPwdIcon.isSelected = !binding.etPassword.isPasswordShown()
                if (pwdFragment.viewBinding.etPassword.isPasswordShown()) {
                    pwdFragment.viewBinding.etPassword.hidePassword()
                } else {
                    pwdFragment.viewBinding.etPassword.showPassword()
                }
            }
            else -> {
                val resetNewPwdFragment = target as ResetNewPwdFragment
                // A click that ActivityNavigator judges too fast is dropped with no feedback.
                if (!ActivityNavigator.isFastClick()) {
                    val password = resetNewPwdFragment.viewBinding.etPassword.text.toString()
                    if (TextUtils.isEmpty(password)) {
                        ToastUtil.showSafe(resetNewPwdFragment.context, R.string.account_password_empty)
                    } else if (password.length >= 6 && password.length <= 20) {
                        if (!NetWorkUtil.isConnectNet(resetNewPwdFragment.context)) {
                            ToastUtil.show(resetNewPwdFragment.context, R.string.account_not_net)
                            // Offline attempts are reported with the screen name and reset type,
                            // and no request is built.
                            AccountReporter.reportNetError("ResetNewPwdFragment", "accountReset")
                        } else {
                            val resetViewModel = resetNewPwdFragment.resetViewModel
                            val token = resetNewPwdFragment.token
                            val account = resetNewPwdFragment.account
                            // resetType and the api's token are set before the request is built,
                            // so the view model and the api carry this reset's context.
                            resetViewModel.resetType = "accountReset"
                            val resetPwdApi = ApiRegistry.resetPwdApi
                            resetPwdApi.token = token
                            val userInfoLiveData = resetViewModel.userInfoLiveData
                            val stateLiveData = resetViewModel.stateLiveData
                            // LinkedHashMap keeps insertion order, password then verified_status,
                            // when the pairs are handed to buildQuery.
                            val bodyParams = LinkedHashMap<String, String>()
                            bodyParams["password"] = password
                            bodyParams["verified_status"] = "0"
                            val body = resetPwdApi.buildQuery(bodyParams)
                            // The account becomes a path segment: account 42 gives
                            // /v2/users/42/cipher, which is then appended to getHostUrl().
                            val path = "/v2/users/" + account + "/cipher"
                            // stateLiveData is set to loading on the main thread before the
                            // request is built and sent.
                            stateLiveData.postValue(State.loading())
                            val url = resetPwdApi.getHostUrl() + path
                            val content = resetPwdApi.handleRequest(url, "PUT", body)
                            val requestParams = HashMap<String, String>()
                            val headers = resetPwdApi.getHeader()
                            // The values handed on here are handleRequest's output for the PUT, an
                            // empty parameter map and the api's headers.
                            val request = pc.d_2(null, content, "PUT", url, requestParams, headers)
                            pc.h_2(request).c(
                                BaseApi.b_2(
                                    userInfoLiveData,
                                    stateLiveData,
                                    BaseUserInfo::class.java,
                                    ResetAccountPwdPutBodyLiveDataHandler(resetPwdApi)
                                )
                            )
                        }
                    } else {
                        ToastUtil.showSafe(resetNewPwdFragment.context, R.string.account__password_invalid)
                    }
                }
            }
        }
    }
}
