/*
 * Builds PDFs from scanned documents on the calling thread and hands the result to the main
 * handler. In single mode it converts only the first document, using the page and filter lists
 * given to the constructor, and posts MultiTaskRunnable with the one PDF path and 1. Otherwise it
 * reads each document's own lists from its JSON fields and posts d_2 with one PDF path per
 * document and 2.
 */
package com.pelnemex.documentscan.ui.dialog

import android.view.View
import com.pelnemex.account.viewmodel.MultiTaskRunnable
import com.pelnemex.common.HandlerUtil
import com.pelnemex.documentscan.bean.MyDocumentBean
import com.pelnemex.documentscan.utils.FileUtil
import com.pelnemex.documentscan.utils.myDocumentBeanToPreviewList
import com.pelnemex.documentscan.utils.rotate90ToFiles
import androidx.camera.core.processing.d_2

class ExportPathsRunnable(
    private val single: Boolean,
    private val dialog: ExportPdfDialog,
    private val picList: List<String>,
    private val filterList: List<Int>,
    private val view: View
) : Runnable {
    override fun run() {
        if (single) {
            val document = dialog.documents.getOrNull(0)
            // With no first document, nothing is converted and nothing is posted.
            document?.run {
                // An ocrType of 0 takes the rotated preview pages, and any other type runs the
                // pages through enhancePages. Inside run, ocrType and name belong to the document.
                val outList = if (ocrType == 0) myDocumentBeanToPreviewList().toMutableList().rotate90ToFiles()
                else dialog.enhancePages(picList, filterList)
                val pdfPath = FileUtil.instance.imagesToPdf(outList, name?:"")
                HandlerUtil.getMainHandler()
                    .post(MultiTaskRunnable(dialog, view, pdfPath, 1))
            }

        } else {
            val pathList = mutableListOf<String>()
            dialog.documents.forEach {
                val picList = MyDocumentBean.jsonToStringList(it.storageList)
                val outList =
                    if (it.ocrType == 0) it.myDocumentBeanToPreviewList().toMutableList().rotate90ToFiles()
                    else dialog.enhancePages(picList, MyDocumentBean.jsonToIntList(it.filterIndexList))
                val pdfPath = FileUtil.instance.imagesToPdf(outList, it.name ?: "")
                pathList.add(pdfPath)
            }
            HandlerUtil.getMainHandler().post(d_2(dialog, view, pathList, 2))
        }
    }
}
