/*
 * Routes three unrelated confirm-style clicks through one listener, picked by type. For type 0, a
 * tap on a document row toggles it while selecting. Otherwise the row's ocrType chooses to post
 * the document to documentSelector or to open a preview screen. For type 1, a non-VIP user is sent
 * to the purchase screen. A VIP user gets a loading dialog, and the page enhancement is queued on
 * a thread pool. For any other type, the update dialog closes unless the update is forced, then
 * the store page opens.
 */
package app.document

import android.content.Context
import android.view.View
import androidx.activity.ComponentActivity
import com.pelnemex.common.GooglePlayUtil
import com.pelnemex.common.Thread.ThreadManager
import com.pelnemex.documentscan.bean.MyDocumentBean
import com.pelnemex.documentscan.main.ToolType
import com.pelnemex.documentscan.ui.activity.scan.ExcelPreviewActivity2
import com.pelnemex.documentscan.ui.activity.scan.TxtPreviewActivity
import com.pelnemex.documentscan.ui.activity.scan.WordPreviewActivity
import com.pelnemex.documentscan.ui.dialog.ExportPdfDialog
import com.pelnemex.documentscan.vip.VipActivity
import com.pelnemex.support.data.UpdateData
import com.dratalor.accountui.util.AccountStartUtil
import com.dratalor.commondata.LoginDataManager
import com.dratalor.commondata.VipDataManager
import update.UpdateChecker
import update.UpdateDialog

/**
 * Shared click listener. The type value selects the branch and what host, data and arg must be,
 * each cast unchecked. Type 0 expects an adapter, a document and a Context. Type 1 expects an
 * ExportPdfDialog, a page list and a filter list. Any other value expects UpdateChecker,
 * UpdateData and UpdateDialog.
 */
class ActionClickListener(
    val host: Any,
    val data: Any,
    val arg: Any,
    val type: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                with(host as DocumentItemAdapter) {
                    with(data as MyDocumentBean) {
                        val context = arg as Context
                        // In select mode a tap only toggles the item and never opens it.
                        // DispatchClickListener type 0 and ItemLongClickListener are what set
                        // selectMode to 1.
                        if (viewModel.isSelectMode()) {
                            viewModel.toggleSelection(this)
                        } else {
                            // If the Context is not a ComponentActivity, the as? cast gives null
                            // and the tap does nothing.
                            val activity = context as? ComponentActivity
                            activity?.run {
                                // ocrType 0 and 3 both hand the document to whatever observes
                                // documentSelector. Types 1, 2 and 4 start a preview, and any
                                // other value does nothing.
                                when (ocrType) {
                                    0 -> {
                                        // Inside run, this@with is the inner with's receiver, the
                                        // MyDocumentBean, while plain this is the activity.
                                        viewModel.documentSelector.postValue(this@with)
                                    }

                                    1 -> {
                                        // Text results need a signed-in user. A null login record
                                        // or a null or empty user_id sends the user to login with
                                        // the source tag, and nothing is opened.
                                        val userId = LoginDataManager.instance.currentData?.user_id
                                        if (userId.isNullOrEmpty()) {
                                            AccountStartUtil.startLogin(this, "documentScanner")
                                        } else {
                                            // Existing output files open the text preview. Without
                                            // them the word preview opens for the stored document,
                                            // without the Done button of a new one.
                                            if (outFileList.isNotEmpty()) {
                                                TxtPreviewActivity.start(this, this@with, false)
                                            } else {
                                                WordPreviewActivity.start(
                                                    this,
                                                    this@with,
                                                    ToolType.TO_TEXT,
                                                    showDone = false,
                                                    extraJumpDocument = true
                                                )
                                            }
                                        }
                                    }

                                    2 -> {
                                        // Spreadsheet documents open at once, with no login check,
                                        // unlike ocrType 1.
                                        ExcelPreviewActivity2.start(this, this@with, false)
                                    }

                                    3 -> {
                                        viewModel.documentSelector.postValue(this@with)
                                    }

                                    4 -> {
                                        // Opens the same text preview as ocrType 1 with output
                                        // files, but with no login check and no outFileList test.
                                        TxtPreviewActivity.start(this, this@with, false)
                                    }
                                }
                            }
                        }
                    }
                }
            }

            1 -> {
                with(host as ExportPdfDialog) {
                    val picList = data as List<*>
                    val filterList = arg as List<*>
                    // Only status 1 passes. A null VIP record counts as not VIP, so the user goes
                    // to the purchase screen tagged "share_limit" and the export dialog is
                    // dismissed.
                    if (VipDataManager.instance.currentData?.status != 1) {
                        VipActivity.start(view.context, "share_limit")
                        dismiss()
                        // Returning here means no loading dialog is shown and no task is queued.
                        return
                    }
                    // The loading dialog is shown before the task is queued, and nothing in this
                    // listener hides it. EnhancePagesTask gets the dialog, the page and filter
                    // lists and the clicked view.
                    showLoadingDialog("", false)
                    // The page work is handed to ThreadManager's short pool rather than run inside
                    // the click.
                    ThreadManager.getShortPool().execute(
                        ExportPdfDialog.EnhancePagesTask(
                            this,
                            picList,
                            filterList,
                            view
                        )
                    )
                }
            }

            else -> {
                // The helper label makes context and packageName come from the UpdateChecker, not
                // from an inner receiver.
                with(host as UpdateChecker) helper@{
                    with(data as UpdateData) {
                        with(arg as UpdateDialog) {
                            // A forced update leaves the dialog on screen. Otherwise the dialog is
                            // dismissed before the store opens.
                            if (!isEnforcement()) {
                                dismiss()
                            }
                            // The store page is chosen by the context's own package name.
                            GooglePlayUtil.jumpToAppStore(this@helper.context, this@helper.context.packageName)
                        }
                    }
                }
            }
        }
    }

}
