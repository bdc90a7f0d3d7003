/*
 * Packs several deferred jobs into one Runnable, chosen by the task code. Code 0 checks
 * third-party bindings on an AccountSafetyViewModel. Codes 1 and 2 finish a PDF share from an
 * export dialog. Any other code calls the Facebook SDK's gatekeeper fetch through reflection. Each
 * public constructor puts its arguments into instance, arg1 and arg2 in the order run reads them,
 * so the casts in run hold only when the task code matches the constructor used.
 */
package com.pelnemex.account.viewmodel

import android.content.Context
import android.view.View
import com.pelnemex.documentscan.R
import com.pelnemex.documentscan.ui.dialog.BaseExportDialogFragment
import com.pelnemex.documentscan.ui.dialog.ExportPdfDialog
import com.pelnemex.documentscan.ui.dialog.PdfExportDialog
import com.pelnemex.documentscan.ui.dialog.PdfShareListener
import com.pelnemex.documentscan.utils.FileShareUtils
import com.pelnemex.manager.ApiRegistry
import com.zhy.http.okhttp.model.State
import dialog.ConfirmDialog
import com.facebook.internal.FetchedAppGateKeepersManager

class MultiTaskRunnable private constructor(val task: Int, val instance: Any?, val arg1: Any?, val arg2: Any?) :
    Runnable {

    /**
     * The path goes to arg1 and the view to arg2. The caller passes 1 for an ExportPdfDialog or 2
     * for a PdfExportDialog; the code must match the dialog's type, or the cast in run fails.
     */
    constructor(dialog: BaseExportDialogFragment, view: View, path: String, task: Int) :
            this(task, dialog, path, view)

    constructor(viewModel: AccountSafetyViewModel, token: String, userId: String) :
            this(0, viewModel, token, userId)

    /**
     * Task 3 reaches the else branch, where arg1, instance and arg2 are passed as applicationId,
     * context and key, the parameter order of the reflected method.
     */
    constructor(applicationId: String, context: Context, gateKeepersKey: String) :
            this(3, context, applicationId, gateKeepersKey)

    override fun run() {
        when (task) {
            0 -> (instance as AccountSafetyViewModel).checkThirdBindInfo(
                arg1 as String, arg2 as String
            )

            1 -> {
                val shareUrl = arg1 as String
                (instance as ExportPdfDialog).run {
                    // The loading dialog is closed first so it does not stay over the share sheet.
                    dismissLoadingDialog()
                    val view = arg2 as View
                    FileShareUtils.shareFile(view.context, shareUrl)
                    dismiss()
                }
            }

            2 -> {
                val shareUrl = arg1 as String
                (instance as PdfExportDialog).run {
                    dismissLoadingDialog()
                    val view = arg2 as View
                    // When the export was truncated, the user sees the page count and is asked to
                    // confirm. PdfShareListener gets this dialog and the URL so it can finish the
                    // share, which is why the dialog is not dismissed on this path.
                    if (truncated) {
                        ConfirmDialog(view.context).show(
                            getString(R.string.document_scanner__memory_not_enough, pageCount),
                            getString(R.string.document_scanner__goon_share),
                            getString(R.string.a_label_cancel),
                            PdfShareListener(this, shareUrl))
                    } else {
                        FileShareUtils.shareFile(
                            context, shareUrl
                        )
                        dismiss()
                    }
                }
            }

            else -> {
                // Facebook's gatekeeper fetch (query, store in its prefs, stamp the time, run the
                // callbacks, clear isLoading) is private to the SDK: its own task is called.
                FetchedAppGateKeepersManager::class.java.getDeclaredMethod("loadAppGateKeepersAsync\$lambda-0", String::class.java, Context::class.java, String::class.java)
                    .apply { isAccessible = true }.invoke(null, arg1 as String, instance as Context, arg2 as String)
            }
        }
    }


    //检查第三方绑定情况
    private fun AccountSafetyViewModel.checkThirdBindInfo(token: String, userId: String) {
        // A request that is already Loading blocks a second one, so repeated runs do not stack
        // requests.
        if (checkState.value !is State.Loading) {
            checkState.postValue(State.loading())
            with(ApiRegistry.bindApi) {
                // The same bindApi object is used by ThirdBindTask and ThirdUnbindTask, and each
                // sets its token just before calling it.
                this.token = token
                // The binding list goes into safetyInfoLiveData, and progress and errors go into
                // checkState.
                getOauthBindings(userId, safetyInfoLiveData, checkState)
            }
        }
    }
}
