/*
 * Answers a ConfirmDialog for PdfExportDialog: confirming shares the file at path and closes the
 * export dialog; cancelling does nothing, so it stays open.
 */
package com.pelnemex.documentscan.ui.dialog

import com.pelnemex.documentscan.utils.FileShareUtils
import dialog.ConfirmDialog

internal class PdfShareListener(private val dialog: PdfExportDialog, private val path: String) : ConfirmDialog.ActionListener {
    override fun onConfirm(confirmDialog: ConfirmDialog) {
        FileShareUtils.shareFile(dialog.context, path)
        dialog.dismiss()
    }

    override fun onCancel(confirmDialog: ConfirmDialog) {
    }
}
