/*
 * Reacts to a confirm dialog: confirming shares the file at path using the Excel export dialog's
 * context and then dismisses that dialog, while cancelling does nothing.
 */
package com.pelnemex.documentscan.ui.dialog

import com.pelnemex.documentscan.utils.FileShareUtils
import dialog.ConfirmDialog

class CopyPathDismissListener(
    private val dialog: ExcelExportDialog,
    private val path: String,
) : ConfirmDialog.ActionListener {

    override fun onConfirm(dialog: ConfirmDialog) {
        // this.dialog is the ExcelExportDialog field; the ConfirmDialog parameter shadows it.
        FileShareUtils.shareFile(this.dialog.context, path)
        this.dialog.dismiss()
    }

    override fun onCancel(dialog: ConfirmDialog) {

    }
}
