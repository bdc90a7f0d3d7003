/*
 * Offers a scanned document's pages as images or PDFs from a cancelable dialog. onViewCreated
 * hides the multi-page rows for a single page and otherwise fills the page count into the labels.
 * It also hides the VIP badges for status 1 users. Long-image and PDF work runs on ThreadManager's
 * short pool after a loading dialog is shown, and results are posted to the main handler as
 * MultiTaskRunnable or ExportResultRunnable. Sharing the pages as separate images has no VIP
 * check.
 */
package com.pelnemex.documentscan.ui.dialog

import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.WorkerThread
import com.pelnemex.documentscan.R
import com.pelnemex.documentscan.databinding.DialogFragmentExportPdfBinding
import com.dratalor.commondata.VipDataManager
import com.pelnemex.account.viewmodel.MultiTaskRunnable
import com.pelnemex.common.HandlerUtil
import com.pelnemex.common.Thread.ThreadManager
import com.pelnemex.documentscan.utils.FileShareUtils
import com.pelnemex.documentscan.utils.FileUtil
import com.pelnemex.documentscan.vip.VipActivity

class PdfExportDialog(private val list: List<String>, val pdfName: String) : BaseExportDialogFragment() {
    private lateinit var viewBinding: DialogFragmentExportPdfBinding

    /** Pages of a scan, with PDFs named at random. */
    constructor(list: List<String>) : this(list, "")

    /**
     * Pages kept by the latest createBigBitmap result; truncated marks that later pages were left
     * out.
     */
    var pageCount = 0
    val imagePaths get() = list
    var truncated = false

    /**
     * Measures each page by bounds only, takes the widest as width, and stacks heights until free
     * heap, counted at 4 bytes a pixel, runs out.
     */
    @WorkerThread
    fun createBigBitmap(list: List<String>): Bitmap {
        pageCount = 0
        truncated = false
        val runtime = Runtime.getRuntime()
        val usedMemorySize = runtime.totalMemory() - runtime.freeMemory()
        val memory = runtime.maxMemory() - usedMemorySize
        var width = 0
        var height = 0
        list.forEach { path ->
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(path, options)
            if (options.outWidth > width) {
                width = options.outWidth
            }
        }
        // e.g. 96,000,000 free bytes and a 1,600 px widest page allow 96,000,000 / 1,600 / 4 =
        // 15,000 rows.
        val maxHeight = (memory / width / 4).toInt()
        var overflowed = false

        list.forEach { path ->
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(path, options)
            val tempHeight = height + options.outHeight
            // The first overflow ends the run. Pages of 6,000, 6,000, 5,000 and 1,000 px against
            // 15,000 keep the first two (12,000 px, pageCount 2), since 17,000 overflows and the
            // 1,000 px page is skipped after it.
            if (overflowed || tempHeight > maxHeight) {
                overflowed = true
                truncated = true
            } else {
                pageCount++
                height = tempHeight
            }
        }
        Log.d("test", "createBigBitmapContainAllPath memory:$memory allHeight:$height")
        // RGB_565 stores 2 bytes per pixel with no alpha.
        return Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = DialogFragmentExportPdfBinding.inflate(inflater, null, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With one page, only the plain image and PDF rows stay, with singular labels and no third
        // badge.
        if (list.size <= 1) {
            viewBinding.llShareAsPdfMore.visibility = View.GONE
            viewBinding.vDivider1.visibility = View.GONE
            viewBinding.vDivider2.visibility = View.GONE
            viewBinding.llShareAsImageMore.visibility = View.GONE

            viewBinding.tvPdfShare.setText(R.string.document_scanner__share_pdf)
            viewBinding.tvShareAsImage.setText(R.string.document_scanner__share_image)
            viewBinding.ivVipImage3.visibility = View.GONE
        } else {
            // The placeholder is replaced as plain text rather than formatted; five pages give "5"
            // in both labels.
            viewBinding.tvShareMorePdf.text = getString(R.string.document_scanner__share_more_pdf).replace("%1\$s", list.size.toString())
            viewBinding.tvShareMoreImage.text = getString(R.string.document_scanner__share_more_image).replace("%1\$s", list.size.toString())
        }


        val vipInfo = VipDataManager.instance.currentData
        if (vipInfo != null && vipInfo.status == 1) {
            viewBinding.ivVipImage.visibility = View.GONE
            viewBinding.ivVipImage2.visibility = View.GONE
            viewBinding.ivVipImage3.visibility = View.GONE
        }


        // One page is shared as it is; several make a long image, which needs VIP. A cut-off
        // long image is confirmed first (MultiTaskRunnable task 2).
        viewBinding.llShareAsImage.setOnClickListener { v ->
            if (list.size > 1 && !isVip()) {
                VipActivity.start(v.context, "share_limit")
                dismiss()
            } else if (list.size > 1) {
                showLoadingDialog("", false)
                ThreadManager.getShortPool().execute {
                    val path = mergeLongImage(list, ::createBigBitmap)
                    HandlerUtil.getMainHandler().post(MultiTaskRunnable(this, v, path, 2))
                }
            } else if (list.isNotEmpty()) {
                FileShareUtils.shareFile(v.context, list[0])
                dismiss()
            }
        }

        // The pages as separate images.
        viewBinding.llShareAsImageMore.setOnClickListener { v ->
            FileShareUtils.shareFiles(v.context, list)
            dismiss()
        }

        // PDF, as one file or one per page, needs VIP.
        viewBinding.llShareAsPdfMore.setOnClickListener { v -> exportPdf(v, true) }

        viewBinding.llShareAsPdf.setOnClickListener { v -> exportPdf(v, false) }
    }

    /**
     * Non-VIP users go to VipActivity, and the dialog closes before any work starts.
     */
    internal fun exportPdf(view: View, perPage: Boolean) {
        if (!isVip()) {
            VipActivity.start(view.context, "share_limit")
            dismiss()
            return
        }
        showLoadingDialog("", false)
        ThreadManager.getShortPool().execute {
            // Per page, each image becomes its own PDF named with a 1-based suffix: pdfName "Scan"
            // with three pages gives Scan_1 to Scan_3, and an empty pdfName gives _1 to _3.
            // Otherwise all pages go into one PDF named pdfName.
            val paths = if (perPage) list.mapIndexed { index, page -> FileUtil.imagesToPdf(listOf(page), "${pdfName}_${index + 1}") }
            else listOf(FileUtil.imagesToPdf(list, pdfName))
            HandlerUtil.getMainHandler().post(ExportResultRunnable(this, paths, 1))
        }
    }
}
