/*
 * Offers a scanned document's spreadsheet and page images for sharing from a cancelable dialog.
 * onViewCreated sets the labels and VIP badges from the page count and VipDataManager, then wires
 * two rows. The image row shares a single page directly. For VIP users with several pages, it
 * instead runs mergeLongImage with createBigBitmap on ThreadManager's short pool and posts the
 * result to the main handler. The spreadsheet row opens the xlsx for VIP users and otherwise
 * starts VipActivity.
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
import com.pelnemex.documentscan.databinding.DialogFragmentExportTxtBinding
import com.pelnemex.documentscan.utils.FileUtil
import com.pelnemex.documentscan.vip.VipActivity
import com.dratalor.commondata.VipDataManager
import androidx.camera.core.processing.f
import com.pelnemex.common.HandlerUtil
import com.pelnemex.common.Thread.ThreadManager
import com.pelnemex.documentscan.utils.FileShareUtils

class ExcelExportDialog(private val fileName: String, private val imageList: List<String>, private val exportDir: String) : BaseExportDialogFragment() {
    private lateinit var viewBinding: DialogFragmentExportTxtBinding

    /**
     * Pages that fit in the bitmap from the latest createBigBitmap call.
     */
    var pageCount = 0
    val imagePaths get() = imageList
    /**
     * Runs the merge on the calling thread, without a loading dialog, before posting its result.
     */
    fun shareMultipleFiles(v: View) = HandlerUtil.getMainHandler().post(f(this, v, mergeLongImage(imageList, ::createBigBitmap), 3))
    /**
     * Set when that call had to leave pages out to stay within free heap.
     */
    var truncated = false

    /**
     * Sizes a blank bitmap for stacking pages: the widest page's width by the summed heights of
     * the pages that fit. Only bounds are decoded, so no page pixels are loaded here.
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
        // Rows that fit at 4 bytes per pixel, e.g. 200,000,000 free bytes / 2,000 px / 4 = 25,000.
        val maxHeight = (memory / width / 4).toInt()
        var overflowed = false

        list.forEach { path ->
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(path, options)
            val tempHeight = height + options.outHeight
            // After one page overflows, all later pages are skipped too, so the kept pages form a
            // leading run; with 10,000 px pages and a 25,000 limit, two fit and the third sets
            // truncated.
            if (overflowed || tempHeight > maxHeight) {
                overflowed = true
                truncated = true
            } else {
                pageCount++
                height = tempHeight
            }
        }
        Log.d("test", "createBigBitmapContainAllPath memory:$memory allHeight:$height")
        return Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Back press and a tap outside both close the dialog.
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = DialogFragmentExportTxtBinding.inflate(inflater, null, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (imageList.size > 1) {
            viewBinding.tvTxtShare.setText(R.string.document_scanner__share_one_excel)
            viewBinding.tvImageShare.setText(R.string.document_scanner__share_one_image)
        } else {
            viewBinding.tvTxtShare.setText(R.string.document_scanner__share_one_excel)
            viewBinding.tvImageShare.setText(R.string.document_scanner__share_image)
        }

        // Status 1 counts as VIP and hides both badges; otherwise a single page hides only the
        // second badge, as it is shared without VIP.
        val vipInfo = VipDataManager.instance.currentData
        if (vipInfo != null && vipInfo.status == 1) {
            viewBinding.ivVipImage.visibility = View.GONE
            viewBinding.ivVipImage2.visibility = View.GONE
        } else if (imageList.size <= 1) {
            viewBinding.ivVipImage2.visibility = View.GONE
        }

        // One page is shared as it is; several make a long image, which needs VIP. A cut-off
        // long image is confirmed first (f type 3).
        viewBinding.llShareAsImage.setOnClickListener { v ->
            if (imageList.size > 1 && !isVip()) {
                VipActivity.start(v.context, "share_limit")
                dismiss()
            } else if (imageList.size > 1) {
                showLoadingDialog("", false)
                ThreadManager.getShortPool().execute {
                    val path = mergeLongImage(imageList, ::createBigBitmap)
                    HandlerUtil.getMainHandler().post(f(this, v, path, 3))
                }
            } else if (imageList.isNotEmpty()) {
                FileShareUtils.shareFile(v.context, imageList[0])
                dismiss()
            }
        }
        viewBinding.llShareAsTxt.setOnClickListener { v ->
            // Only VIP users may export as Excel; others are sent to the VIP page
            val currentVipInfo = VipDataManager.instance.currentData
            if (currentVipInfo != null && currentVipInfo.status == 1) {
                // Both callbacks are empty, so the dialog ignores the outcome and closes right
                // after the call.
                FileUtil.openFileWithLoading(v.context, fileName, exportDir, "xlsx", {
                }, {
                })
            } else {
                VipActivity.start(v.context, "share_limit")
            }
            dismiss()
        }

    }
}
