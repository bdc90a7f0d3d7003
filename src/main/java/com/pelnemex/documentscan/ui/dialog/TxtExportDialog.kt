/*
 * Offers a document's text files and page images for sharing from a cancelable dialog. The image
 * row shares one page directly. For VIP users with several pages, it merges them with
 * mergeLongImage and createBigBitmap on ThreadManager's short pool and posts a ShareTaskRunnable.
 * The text row, for VIP users, writes each page to a new download file through writeTxtFiles on
 * the same pool. Back on the main handler, it then closes the loading dialog, shares the files and
 * dismisses.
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
import com.dratalor.commondata.VipDataManager
import com.pelnemex.common.HandlerUtil
import com.pelnemex.common.Thread.ThreadManager
import com.pelnemex.documentscan.utils.FileShareUtils
import com.pelnemex.documentscan.utils.FileUtil
import com.pelnemex.documentscan.vip.VipActivity
import java.io.File

/**
 * txtMap holds edited text keyed by txt path; folderPath is the base name for written files.
 */
class TxtExportDialog(private val txtList: List<String>, private val imageList: List<String>, private val txtMap: MutableMap<String, String>, private val folderPath: String) : BaseExportDialogFragment() {
    private lateinit var viewBinding: DialogFragmentExportTxtBinding

    /** One text file and its page image (the documents list's share); an empty path is none. */
    constructor(txtPath: String, imagePath: String, txtMap: MutableMap<String, String> = mutableMapOf()) :
        this(listOf(txtPath).filter { it.isNotEmpty() }, listOf(imagePath).filter { it.isNotEmpty() }, txtMap, "")

    /**
     * Pages kept by the latest createBigBitmap call; truncated is set when later pages did not
     * fit.
     */
    var pageCount = 0
    var truncated = false

    /**
     * Bounds-only pass over the pages: the widest sets the width, and heights are summed until
     * free heap at 4 bytes a pixel is used up.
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
        // e.g. 120,000,000 free bytes over 3,000 px give 120,000,000 / 3,000 / 4 = 10,000 rows.
        val maxHeight = (memory / width / 4).toInt()
        var overflowed = false

        list.forEach { path ->
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(path, options)
            val tempHeight = height + options.outHeight
            // After the first overflow no page is added: heights of 4,000, 7,000 and 2,000 px
            // against 10,000 keep only the first, as 11,000 overflows.
            if (overflowed || tempHeight > maxHeight) {
                overflowed = true
                truncated = true
            } else {
                pageCount++
                height = tempHeight
            }
        }
        Log.d("test", "createBigBitmapContainAllPath memory:$memory allHeight:$height")
        // RGB_565 takes 2 bytes per pixel and has no alpha.
        return Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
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

        // A single text keeps the layout's default labels.
        if (txtList.size > 1) {
            viewBinding.tvTxtShare.setText(R.string.document_scanner__share_one_txt)
            viewBinding.tvImageShare.setText(R.string.document_scanner__share_one_image)
        }

        // Status 1 counts as VIP and hides both badges; otherwise a single image hides only the
        // second badge, as it is shared without VIP.
        val vipInfo = VipDataManager.instance.currentData
        if (vipInfo != null && vipInfo.status == 1) {
            viewBinding.ivVipImage.visibility = View.GONE
            viewBinding.ivVipImage2.visibility = View.GONE
        } else if (imageList.size <= 1) {
            viewBinding.ivVipImage2.visibility = View.GONE
        }

        // One page is shared as it is; several make a long image, which needs VIP.
        viewBinding.llShareAsImage.setOnClickListener { v ->
            if (imageList.size > 1 && !isVip()) {
                VipActivity.start(v.context, "share_limit")
                dismiss()
            } else if (imageList.size > 1) {
                showLoadingDialog("", false)
                ThreadManager.getShortPool().execute {
                    val path = mergeLongImage(imageList, ::createBigBitmap)
                    HandlerUtil.getMainHandler().post(ShareTaskRunnable(2, v, this, path))
                }
            } else if (imageList.isNotEmpty()) {
                FileShareUtils.shareFile(v.context, imageList[0])
                dismiss()
            }
        }
        // The texts (as edited, else as stored) are written to the download folder under the
        // document's name and shared; txt needs VIP.
        viewBinding.llShareAsTxt.setOnClickListener { v ->
            if (!isVip()) {
                VipActivity.start(v.context, "share_limit")
                dismiss()
                return@setOnClickListener
            }
            showLoadingDialog("", false)
            // Files are written off the main thread; then the loading dialog is closed, the files
            // shared and this dialog dismissed, in that order, on the main handler.
            ThreadManager.getShortPool().execute {
                val paths = writeTxtFiles()
                HandlerUtil.getMainHandler().post {
                    dismissLoadingDialog()
                    FileShareUtils.shareFiles(v.context, paths)
                    dismiss()
                }
            }
        }
    }

    /**
     * One txt file per text page, named after the document ("name.txt", or "name_1.txt"... for
     * several pages); a page's edited text in txtMap wins over its stored file.
     */
    @WorkerThread
    fun writeTxtFiles(): List<String> = txtList.mapIndexed { index, txtPath ->
        val text = txtMap[txtPath] ?: File(txtPath).takeIf { it.exists() }?.readText() ?: ""
        // folderPath "Notes" with two pages gives Notes_1 and Notes_2; one page gives just Notes.
        val name = if (txtList.size > 1) "${folderPath}_${index + 1}" else folderPath
        FileUtil.newDownloadFilePath(suffix = ".txt", name = name).also { File(it).writeText(text) }
    }
}
