/*
 * Task that branches on version. Version 0 writes text through
 * WordExportDialogFragment.writeTextFile, and version 1 shares a list of paths and closes the PDF
 * export dialog. Version 2 and any other value finish a one-file share from the text dialog or the
 * Word document dialog. Those versions first clear the loading dialog. Then they either share at
 * once and dismiss, or, when the dialog reports that pages were left out, show a ConfirmDialog
 * whose listener carries out the share.
 */
package com.pelnemex.documentscan.ui.dialog

import android.view.View
import com.pelnemex.documentscan.R
import com.pelnemex.documentscan.utils.FileShareUtils
import dialog.ConfirmDialog

class ShareTaskRunnable(private val version:Int, private val view: View, private val target: Any, private val payload: Any):Runnable {

    /** Version 1: shares the page images of the export dialog's "images separately" row. */
    constructor(view: View, paths: List<String>, dialog: ExportPdfDialog) : this(1, view, paths, dialog)

    override fun run() {
        when (version) {
            0 -> {target as WordExportDialogFragment
                payload as String
                // writeTextFile writes to disk on the current thread and posts the share to the
                // main handler, so this version can run on a worker pool.
                target.writeTextFile(payload,view)
            }
            // The secondary constructor stores the path list in target and the dialog in payload,
            // which is the reverse of the order the other versions use.
            1 -> {target as List<String>
                payload as ExportPdfDialog
                FileShareUtils.shareFiles(view.context, target)
                payload.dismiss()
            }
            2 -> {
                target as TxtExportDialog
                payload as String
                target.dismissLoadingDialog()
                // When pages were dropped for memory, the user confirms before sharing, and
                // pageCount fills the message. TxtShareListener then carries out the share.
                if (target.truncated) {
                    val dialog = ConfirmDialog(view.context)
                    dialog.showDialog(target.getString(R.string.document_scanner__memory_not_enough,target.pageCount),target.getString(R.string.document_scanner__goon_share),target.getString(R.string.a_label_cancel),
                        TxtShareListener(target, payload)
                    )
                } else {
                    FileShareUtils.shareFile(target.context, payload)
                    target.dismiss()
                }
            }
            else -> {
                target as WordDocumentExportDialogFragment
                payload as String
                target.dismissLoadingDialog()
                // Same confirmation flow as version 2, routed through ImageShareListener.
                if (target.overflowed) {
                    val dialog = ConfirmDialog(view.context)
                    dialog.showDialog(target.getString(R.string.document_scanner__memory_not_enough,target.fittedCount),target.getString(R.string.document_scanner__goon_share),target.getString(R.string.a_label_cancel),
                        ImageShareListener(target, payload)
                    )
                } else {
                    FileShareUtils.shareFile(target.context, payload)
                    target.dismiss()
                }
            }
        }
    }
}
