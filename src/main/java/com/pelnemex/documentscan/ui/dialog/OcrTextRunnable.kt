/*
 * Merges document pages into tall JPEG images and posts the result to the main handler. In single
 * mode the first document becomes one image built with pageIndex -1, so the height limit never
 * stops it, and f receives that path and 2. Otherwise each document in turn becomes one image. The
 * dialog's stopped flag and pageMarkers, which mergeToJpeg writes, are reset first, and the loop
 * ends after the first document whose pages overflow. DialogTaskRunnable then gets the collected
 * paths.
 */
package com.pelnemex.documentscan.ui.dialog

import android.view.View
import com.pelnemex.common.HandlerUtil
import com.pelnemex.documentscan.bean.MyDocumentBean
import com.pelnemex.documentscan.camera.DialogTaskRunnable
import com.pelnemex.documentscan.databinding.DialogFragmentExportPdfBinding
import com.pelnemex.documentscan.utils.myDocumentBeanToPreviewList
import com.pelnemex.documentscan.utils.rotate90ToFiles
import androidx.camera.core.processing.f

class OcrTextRunnable(
    private val single: Boolean,
    private val dialog: ExportPdfDialog,
    private val picList: List<String>,
    private val filterList: List<Int>,
    private val binding: DialogFragmentExportPdfBinding,
    private val view: View
) : Runnable {
    override fun run() {
        if (single) {
            val document = dialog.documents.getOrNull(0)
            document?.run {
                val outList = dialog.enhancePages(picList, filterList)
                // An ocrType of 0 merges the rotated preview pages instead of outList.
                val jpgPath = if (document.ocrType == 0)
                    dialog.mergeToJpeg(
                         myDocumentBeanToPreviewList().toMutableList().rotate90ToFiles(), -1
                    ) else dialog.mergeToJpeg(outList, -1)
                HandlerUtil.getMainHandler().post(
                    f(dialog, view, jpgPath, 2)
                )
            }
        } else {
            val pathList = mutableListOf<String>()
            dialog.pageMarkers.clear()
            dialog.stopped = false
            for ((index, document) in dialog.documents.withIndex()) {
                val picList = MyDocumentBean.jsonToStringList(document.storageList)
                val filterList = MyDocumentBean.jsonToIntList(document.filterIndexList)
                val outList = if (document.ocrType == 0)
                    document.myDocumentBeanToPreviewList().toMutableList().rotate90ToFiles()
                else dialog.enhancePages(picList, filterList)
                // If the document at index 1 overflows, its empty path is skipped and stopped ends
                // the loop, so later documents are never merged. An overflow at index 0 still
                // yields a shortened image.
                val jpgPath = dialog.mergeToJpeg(outList, index)
                if (jpgPath.isNotEmpty()) {
                    pathList.add(jpgPath)
                }
                // 高度超出限制时不再合并后续文档
                if (dialog.stopped) {
                    break
                }
            }
            HandlerUtil.getMainHandler().post(DialogTaskRunnable(dialog, view, pathList, 2))
        }
    }
}
