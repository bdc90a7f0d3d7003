/*
 * Main-thread callback that finishes a share once background work has produced its file or files.
 * The version decides how target and payload are cast: 1 means a PdfExportDialog with a list of
 * paths, 0 means a View with one path, and any other value means a TxtExportDialog with one path.
 */
package com.pelnemex.documentscan.ui.dialog

import android.view.View
import com.pelnemex.documentscan.utils.FileShareUtils

class ExportResultRunnable(val target: Any, val payload: Any, private val version: Int) : Runnable {

    override fun run() {
        when (version) {
            1 -> {target as PdfExportDialog
                payload as List<String>
                 target.dismissLoadingDialog()
                target.let {
                    FileShareUtils.shareFiles(it.context, payload)
                    it.dismiss()
                }
            }
            0 -> {
                shareFile(target as View,payload as String)
            }
            else -> {
                target as TxtExportDialog
                payload as String
                //分享
                target.dismissLoadingDialog()
                // Unlike version 1, this branch leaves the text dialog open after the share
                // starts.
                target.let {
                    FileShareUtils.shareFile(it.context, payload)
                }
            }
        }
    }

    private fun shareFile(view: View,shareFilePath: String) {
        FileShareUtils.shareFile(view.context,shareFilePath)
    }
}
