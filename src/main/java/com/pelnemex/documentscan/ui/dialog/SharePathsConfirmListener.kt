/*
 * Reacts to a confirm dialog: confirming shares every path in paths at once through the view's
 * context and then dismisses the export dialog, while cancelling does nothing.
 */
package com.pelnemex.documentscan.ui.dialog

import android.view.View
import com.pelnemex.documentscan.utils.FileShareUtils
import dialog.ConfirmDialog

class SharePathsConfirmListener(
    private val view: View,
    private val paths: List<String>,
    private val dialog: ExportPdfDialog,
) : ConfirmDialog.ActionListener {

    override fun onConfirm(dialog: ConfirmDialog) {
        FileShareUtils.shareFiles(view.context, paths)
        this.dialog.dismiss()
    }

    override fun onCancel(dialog: ConfirmDialog) {

    }
}
