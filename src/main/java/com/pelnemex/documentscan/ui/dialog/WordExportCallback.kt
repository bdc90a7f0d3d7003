/*
 * On confirm it shares filePath using the fragment's context and then dismisses the fragment;
 * cancel does nothing.
 */
package com.pelnemex.documentscan.ui.dialog

import com.pelnemex.documentscan.utils.FileShareUtils
import dialog.ConfirmDialog

class WordExportCallback(private val fragment: WordExportDialogFragment, private val filePath: String) :
    ConfirmDialog.ActionListener {
    override fun onConfirm(dialog: ConfirmDialog) {
        FileShareUtils.shareFile(fragment.context, filePath)
        fragment.dismiss()
    }

    override fun onCancel(dialog: ConfirmDialog) {
    }
}
