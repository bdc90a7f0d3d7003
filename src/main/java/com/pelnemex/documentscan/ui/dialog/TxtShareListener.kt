/*
 * Answers a ConfirmDialog for TxtExportDialog: confirming shares the file at path and closes the
 * export dialog, and cancelling does nothing here.
 */
package com.pelnemex.documentscan.ui.dialog

import com.pelnemex.documentscan.utils.FileShareUtils
import dialog.ConfirmDialog

internal class TxtShareListener(private val dialog: TxtExportDialog, private val path: String) : ConfirmDialog.ActionListener {
    override fun onConfirm(confirmDialog: ConfirmDialog) {
        FileShareUtils.shareFile(dialog.context, path)
        dialog.dismiss()
    }

    override fun onCancel(confirmDialog: ConfirmDialog) {
    }
}
