package com.pelnemex.documentscan.camera

import android.view.View
import com.pelnemex.documentscan.R
import com.pelnemex.documentscan.ui.dialog.ExportPdfDialog
import com.pelnemex.documentscan.ui.dialog.SharePathsConfirmListener
import com.pelnemex.documentscan.utils.FileShareUtils
import dialog.ConfirmDialog

/**
 * Main-thread end of the merged-image export of several documents (OcrTextRunnable, type 2):
 * closes the loading dialog and shares the merged images. When the height limit stopped the
 * batch, the user is asked first, with the number of pages that fit.
 */
class DialogTaskRunnable(
    private val dialog: ExportPdfDialog,
    private val view: View,
    private val paths: List<String>,
    private val type: Int
) : Runnable {
    override fun run() {
        dialog.dismissLoadingDialog()
        if (dialog.stopped) {
            ConfirmDialog(view.context).show(
                dialog.getString(R.string.document_scanner__memory_not_enough, dialog.pageMarkers.sumOf { it.pageCount }),
                dialog.getString(R.string.document_scanner__goon_share),
                dialog.getString(R.string.a_label_cancel),
                SharePathsConfirmListener(view, paths, dialog)
            )
            return
        }
        FileShareUtils.shareFiles(view.context, paths)
        dialog.dismiss()
    }
}
