/*
 * Reacts to a confirm dialog: confirming shares the file at path through the view's context and
 * then dismisses the export dialog, while cancelling does nothing.
 */
package com.pelnemex.documentscan.ui.dialog

import android.view.View
import com.pelnemex.documentscan.utils.FileShareUtils
import dialog.ConfirmDialog

class CopyPathConfirmListener(
    private val view: View,
    private val path: String,
    private val dialog: ExportPdfDialog,
) : ConfirmDialog.ActionListener {

    override fun onConfirm(dialog: ConfirmDialog) {
        FileShareUtils.shareFile(view.context, path)
        this.dialog.dismiss()
    }

    override fun onCancel(dialog: ConfirmDialog) {

    }
}
