/*
 * Bottom sheet that exports the text of a WXWebViewFragment editor as a Word share, a .txt file or
 * a .jpg image, each starting from fragment.fetchEditorText. Word and txt need VIP status 1, while
 * the image share is open to everyone. createBigBitmap sizes a long canvas for the page images
 * against the free heap and records how many pages fit in fitCount and memoryLimited.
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
import androidx.fragment.app.activityViewModels
import com.pelnemex.common.HandlerUtil
import com.pelnemex.common.Thread.ThreadManager
import com.pelnemex.documentscan.R
import com.pelnemex.documentscan.databinding.DialogFragmentExportWordBinding
import com.pelnemex.documentscan.ui.fragment.WXWebViewFragment
import com.pelnemex.documentscan.ui.viewmodel.TextExportViewModel
import com.pelnemex.documentscan.utils.FileShareUtils
import com.pelnemex.documentscan.utils.FileUtil
import com.pelnemex.documentscan.vip.VipActivity
import com.dratalor.commondata.VipDataManager
import java.io.File
import java.io.FileOutputStream

class WordExportDialogFragment (
    private val fragment: WXWebViewFragment,
    val paths: List<String>,
    private val fileName: String
) : BaseExportDialogFragment() {

    private val viewModel: TextExportViewModel by activityViewModels()
    private lateinit var viewBinding: DialogFragmentExportWordBinding
    /**
     * The number of leading pages that fit on the canvas from the last createBigBitmap call; each
     * call resets it.
     */
    var fitCount = 0
    /**
     * Set when createBigBitmap stopped early because the next page would go past the height
     * allowed by memory.
     */
    var memoryLimited = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.apply {
            setCancelable(true)
            setCanceledOnTouchOutside(true)
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = DialogFragmentExportWordBinding.inflate(inflater,null,false)

        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only the image label depends on the page count; both branches set the same Word and txt
        // labels.
        if (paths.size > 1) {
            viewBinding.tvWordShare.setText(R.string.document_scanner__share_one_word)
            viewBinding.tvTxtShare.setText(R.string.document_scanner__share_one_txt)
            viewBinding.tvImageShare.setText(R.string.document_scanner__share_one_image)
        } else {
            viewBinding.tvWordShare.setText(R.string.document_scanner__share_one_word)
            viewBinding.tvTxtShare.setText(R.string.document_scanner__share_one_txt)
            viewBinding.tvImageShare.setText(R.string.document_scanner__share_image)
        }

        // Members lose the first two VIP badges here. The third badge below shows only for a
        // non-member with two or more pages.
        if (VipDataManager.currentData.let { it != null && it.status == 1 }) {
            viewBinding.ivVipImage.visibility = View.GONE
            viewBinding.ivVipImage2.visibility = View.GONE
        }

        //长图付费
        viewBinding.ivVipImage3.visibility = if ((VipDataManager.currentData.let { it != null && it.status == 1 }) || paths.size <= 1) {
            View.GONE
        } else {
            View.VISIBLE
        }

        // For members, the text goes to ShareTaskRunnable version 0 on the long pool, so the file
        // write runs off the main thread. The sheet is dismissed in both branches right after the
        // text is requested.
        viewBinding.llShareAsWord.setOnClickListener { view->
            val vip = VipDataManager.currentData
            if (vip != null && vip.status == 1) {
                fragment.fetchEditorText { text->
                    ThreadManager.getLongPool().execute(ShareTaskRunnable(0,view, this,text))
                }
            } else {
                VipActivity.start(view.context, "share_limit")
            }
            dismiss()
        }

        // Unlike the Word branch, a member's sheet stays open behind the loading dialog while
        // writeTextFile runs inside the editor callback.
        viewBinding.llShareAsTxt.setOnClickListener {view->
            val vip = VipDataManager.currentData
            if (vip != null && vip.status == 1) {
                showLoadingDialog("", false)
                fragment.fetchEditorText {text->
                    writeTextFile(text, view)
                }
            } else {
                VipActivity.start(view.context, "share_limit")
                dismiss()
            }
        }

        // Inside the callback, the view model gets the text and a new .jpg path. After that the
        // loading dialog is cleared, the file is shared and the sheet closes, in that order.
        viewBinding.llShareAsImage.setOnClickListener { view->
            //这里默认是非会员, 分享图片不受限制
            showLoadingDialog("", false)
            fragment.fetchEditorText {text->
                FileUtil.newDownloadFilePath(suffix = ".jpg", name = fileName).let { path->
                    viewModel.writeTextToBitmap(text,path)
                    dismissLoadingDialog()
                    FileShareUtils.shareFile(view.context, path)
                    dismiss()
                }
            }
        }

    }

    /** Merges the pages into one long image on the calling (worker) thread and shares it. */
    fun shareMultipleFiles(v: View) = mergeLongImage(paths, ::createBigBitmap).let { path ->
        HandlerUtil.getMainHandler().post { dismissLoadingDialog(); FileShareUtils.shareFile(v.context, path); dismiss() }
    }

    /**
     * Writes the text's bytes to a new .txt download path, and use closes the stream even if the
     * write fails. It then posts ExportResultRunnable version 0, which shares the file from the
     * view's context on the main thread.
     */
    fun writeTextFile(text:String, view: View) {
        FileUtil.newDownloadFilePath(suffix = ".txt", name = fileName).let { path->
            FileOutputStream(File(path)).use { fileOutputStream ->
                fileOutputStream.write(text.toByteArray())
                fileOutputStream.flush()
            }
            HandlerUtil.getMainHandler().post(ExportResultRunnable(view,path,0))
        }
    }

    /**
     * Decodes only the image bounds, so no pixels load here, and it returns a blank RGB_565
     * canvas. The canvas is as wide as the widest image and as tall as the leading images that
     * fit.
     */
    @WorkerThread
    fun createBigBitmap(list: List<String>): Bitmap {
        var maxWidth = 0
        var allHeight = 0
        fitCount = 0
        memoryLimited = false
        var memory = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()
        // Free heap is the maximum heap minus the memory in use (total minus free). For example, a
        // 512 MB maximum with 200 MB used leaves 312 MB.
        memory = Runtime.getRuntime().maxMemory() - memory
        for (path in list) {
            val option = BitmapFactory.Options()
            option.inJustDecodeBounds = true
            BitmapFactory.decodeFile(path, option)
            if (option.outWidth > maxWidth) {
                maxWidth = option.outWidth
            }
        }
        // For example, 327,155,712 free bytes divided by a width of 1,080 gives 302,921, and
        // dividing that by 4 gives a maxHeight of 75,730.
        val maxHeight = (memory / maxWidth / 4).toInt()

        for (path in list) {
            val option = BitmapFactory.Options()
            option.inJustDecodeBounds = true
            BitmapFactory.decodeFile(path, option)
            // For example, with a maxHeight of 5,000 and pages 2,000, 2,000 and 1,500 tall, the
            // third page brings the sum to 5,500. So fitCount ends at 2 and allHeight at 4,000.
            val someHeight = allHeight + option.outHeight
            // The first image that would overflow ends the count, so fitCount is a prefix length:
            // the merge stacks the pages from the top.
            if (someHeight > maxHeight) {
                this.memoryLimited = true
                break
            }
            allHeight += option.outHeight
            fitCount += 1
        }

        Log.d("test", "createBigBitmapContainAllPath memory:$memory allHeight:$allHeight")
        // Only the pages that fit are covered, so callers check memoryLimited and fitCount.
        return Bitmap.createBitmap(maxWidth, allHeight, Bitmap.Config.RGB_565)
    }

}
