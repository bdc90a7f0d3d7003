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
import gatekeeper.GateKeepers

/**
 * One Runnable for several jobs: task picks the branch in run(), and instance, arg1 and arg2 are
 * cast there to the types that branch expects.
 */
class MultiTaskRunnable private constructor(val task: Int, val instance: Any?, val arg1: Any?, val arg2: Any?) :
    Runnable {

    /**
     * task must be 1 for an ExportPdfDialog or 2 for a PdfExportDialog, or the cast in run()
     * throws; path goes to arg1 and view to arg2.
     */
    constructor(dialog: BaseExportDialogFragment, view: View, path: String, task: Int) :
            this(task, dialog, path, view)

    /**
     * Always task 0: the third-party binding check.
     */
    constructor(viewModel: AccountSafetyViewModel, token: String, userId: String) :
            this(0, viewModel, token, userId)

    /**
     * Task 3 falls to the else branch; context is stored in instance and applicationId in arg1, so
     * the order differs from the parameters.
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
                    // The loading dialog is closed before the share sheet opens.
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
                    // A truncated export asks first, showing pageCount; PdfShareListener gets the
                    // URL and shares it if the user goes on.
                    if (truncated) {
                        ConfirmDialog(view.context).show(
                            getString(R.string.document_scanner__memory_not_enough, pageCount),
                            getString(R.string.document_scanner__goon_share),
                            getString(R.string.a_label_cancel),
                            PdfShareListener(this, shareUrl))
                    } else {
                        // Uses the dialog's own context here, where task 1 uses the view's.
                        FileShareUtils.shareFile(
                            context, shareUrl
                        )
                        dismiss()
                    }
                }
            }

            else -> {
                val applicationId = arg1 as String
                val context = instance as Context
                val gateKeepersKey = arg2 as String
                val fetchedAppSettings = GateKeepers.getFetchAppSettings()
                // An empty result stores nothing and leaves lastTimestamp as it was.
                if (fetchedAppSettings.length() != 0) {
                    GateKeepers.storeFetchedGateKeepers(applicationId, fetchedAppSettings)
                    context.getSharedPreferences(
                        "com.facebook.internal.preferences.APP_GATEKEEPERS",
                        Context.MODE_PRIVATE
                    ).edit().putString(gateKeepersKey, fetchedAppSettings.toString()).apply()
                    GateKeepers.lastTimestamp = System.currentTimeMillis()
                }
                // These run even when nothing was fetched, so a later fetch is not blocked.
                GateKeepers.resetAppSettingsState()
                GateKeepers.isLoading.set(false)
            }
        }
    }


    //检查第三方绑定情况
    private fun AccountSafetyViewModel.checkThirdBindInfo(token: String, userId: String) {
        // Does nothing while a check is still Loading.
        if (checkState.value !is State.Loading) {
            checkState.postValue(State.loading())
            with(ApiRegistry.bindApi) {
                // The token is set on the shared bindApi before every request.
                this.accessToken = token
                getOauthBindings(userId, safetyInfoLiveData, checkState)
            }
        }
    }
}
