/*
 * Answers a ConfirmDialog for WordDocumentExportDialogFragment: confirming shares the file at path
 * and closes the export dialog, while cancelling leaves it open.
 */
package com.pelnemex.documentscan.ui.dialog

import com.pelnemex.documentscan.utils.FileShareUtils
import dialog.ConfirmDialog

class ImageShareListener(private val dialog: WordDocumentExportDialogFragment, private val path: String) : ConfirmDialog.ActionListener {
    override fun onConfirm(confirmDialog: ConfirmDialog) {
        FileShareUtils.shareFile(dialog.context, path)
        dialog.dismiss()
    }

    override fun onCancel(confirmDialog: ConfirmDialog) {

    }
}
