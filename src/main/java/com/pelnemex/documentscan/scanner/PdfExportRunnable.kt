package com.pelnemex.documentscan.scanner

import android.view.View
import com.pelnemex.common.HandlerUtil
import com.pelnemex.documentscan.ui.dialog.ExportResultRunnable
import com.pelnemex.documentscan.ui.dialog.PdfExportDialog
import com.pelnemex.documentscan.utils.FileUtil

/**
 * The PDF export dialog's task; kind 4 writes the export dialog's pages into one PDF on a worker
 * thread and hands the result to the main thread to share.
 */
class PdfExportRunnable(private val dialog: PdfExportDialog, private val view: View, private val kind: Int) : Runnable {
    override fun run() {
        val path = FileUtil.imagesToPdf(dialog.imagePaths, dialog.pdfName)
        HandlerUtil.getMainHandler().post(ExportResultRunnable(dialog, listOf(path), 1))
    }
}
