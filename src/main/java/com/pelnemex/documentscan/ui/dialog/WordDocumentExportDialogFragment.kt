/*
 * A cancelable dialog that offers a scanned document's pages for sharing as images, plain text or
 * a Word file. onViewCreated reads the page paths from the document, closes the dialog when there
 * are none, sets the labels and VIP badges, and wires the three rows. Text and Word sharing need a
 * VIP status of 1 and otherwise open VipActivity. createMergedBitmap is a separate helper: it
 * sizes a bitmap against free heap and reports the result through fittedCount and overflowed.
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
import com.pelnemex.documentscan.bean.MyDocumentBean
import com.pelnemex.documentscan.databinding.DialogFragmentExportWordBinding
import com.pelnemex.documentscan.scanner.ResultClickListener
import com.pelnemex.documentscan.utils.FileUtil
import com.pelnemex.documentscan.vip.VipActivity
import com.dratalor.commondata.VipDataManager

class WordDocumentExportDialogFragment(val document: MyDocumentBean) : BaseExportDialogFragment() {
    /**
     * createMergedBitmap resets this to 0 on each call and raises it once per fitted page, so read
     * it only after that call returns.
     */
    var fittedCount: Int = 0

    fun onTxtShareClick(view : View){
        val vipInfo = VipDataManager.instance.currentData
        if(vipInfo != null && vipInfo.status == 1) {
            //没有导出文件时直接返回，不关闭弹窗
            val txtPath = document.txtPath ?: return
            FileUtil.instance.openFileWithLoading(
                view.context,
                txtPath,
                document.name,
                "txt",
                WordDocumentExportShowLoadingFirstAction(this),
                WordDocumentExportDismissFirstAction(this)
            )
        }
        else{
            VipActivity.start(view.context, "share_limit")
        }

        // Both the file hand-off and the VIP screen reach this line and close the dialog; only the
        // early return on a null path skips it.
        dismiss()
    }

    /**
     * Same flow as onTxtShareClick, but shares outFilePath as docx with the second pair of action
     * objects.
     */
    fun onWordShareClick(view : View){
        val vipInfo = VipDataManager.instance.currentData
        if(vipInfo != null && vipInfo.status == 1) {
            //没有导出文件时直接返回，不关闭弹窗
            val outFilePath = document.outFilePath ?: return
            FileUtil.instance.openFileWithLoading(
                view.context,
                outFilePath,
                document.name,
                "docx",
                WordDocumentExportShowLoadingSecondAction(this),
                WordDocumentExportDismissSecondAction(this)
            )
        }
        else{
            VipActivity.start(view.context, "share_limit")
        }

        dismiss()
    }

    lateinit var viewBinding: DialogFragmentExportWordBinding

    /**
     * createMergedBitmap resets this to false on each call and sets it only when a page is left
     * out.
     */
    var overflowed = false

    /**
     * Only sizes a blank bitmap for the pages that fit in free heap; no pixels are drawn. The
     * first page that doesn't fit sets overflowed and ends the count, so fittedCount counts a
     * leading run.
     */
    @WorkerThread
    fun createMergedBitmap(paths: List<String>): Bitmap {
        var allHeight = 0
        fittedCount = 0
        overflowed = false
        //计算Runtime能使用的剩余内存
        val allocateMemory =
            Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()
        // Heap still available: the maximum heap minus what is in use now (total minus free).
        val memory = Runtime.getRuntime().maxMemory() - allocateMemory
        var maxWidth = 0
        // The first pass reads only the bounds of each file to find the widest page, which becomes
        // the bitmap width.
        for (path in paths) {
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(path, options)
            if (options.outWidth > maxWidth) {
                maxWidth = options.outWidth
            }
        }

        // Bytes per row at 4 bytes per pixel; for example, a 1000-pixel-wide page needs 4000
        // bytes.
        val requestMemory = maxWidth * 4

        //计算内存允许的最大拼接高度
        val maxHeight = (memory / requestMemory).toInt()

        // Example: with 40,000,000 bytes free and requestMemory 4000, maxHeight is 10,000; pages
        // 4000, 4000 and 3000 high fit two, stop at 11,000, and leave allHeight at 8000.
        for (path in paths) {
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(path, options)

            // Not enough memory: this page and the ones after it are left out.
            if (allHeight + options.outHeight > maxHeight) {
                overflowed = true
                break
            }
            fittedCount++
            allHeight += options.outHeight
        }
        Log.d("test", "createBigBitmapContainAllPath memory:$memory allHeight:$allHeight")

        return Bitmap.createBitmap(maxWidth, allHeight, Bitmap.Config.RGB_565)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        //设置是否可以取消
        dialog.setCancelable(true)
        //设置点击空白处是否可以消失
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = DialogFragmentExportWordBinding.inflate(inflater, null, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The page paths come from the storageList JSON; a null or empty result leaves nothing to
        // export, so the dialog closes at once.
        val mDataList : List<String>? = MyDocumentBean.jsonToStringList(document.storageList)
        if (mDataList == null || mDataList.isEmpty()) {
            dismiss()
        } else {
            viewBinding.apply {
                // Only the image label depends on the page count; the word and txt labels are the
                // same in both branches.
                if (mDataList.size > 1) {
                    tvWordShare.setText(R.string.document_scanner__share_one_word)
                    tvTxtShare.setText(R.string.document_scanner__share_one_txt)
                    tvImageShare.setText(R.string.document_scanner__share_one_image)
                } else {
                    tvWordShare.setText(R.string.document_scanner__share_one_word)
                    tvTxtShare.setText(R.string.document_scanner__share_one_txt)
                    tvImageShare.setText(R.string.document_scanner__share_image)
                }
                val vipInfo = VipDataManager.instance.currentData
                if(vipInfo != null && vipInfo.status == 1) {
                    ivVipImage.visibility = View.GONE
                    ivVipImage2.visibility = View.GONE
                    ivVipImage3.visibility = View.GONE
                }
                // With a single page the third badge is hidden even for users without VIP.
                if (mDataList.size == 1) {
                    ivVipImage3.visibility = View.GONE
                }
                // Image sharing gets the page list and this fragment; the other two rows go to the
                // VIP-gated handlers above.
                llShareAsImage.setOnClickListener(ResultClickListener(mDataList, this@WordDocumentExportDialogFragment, 3))
                llShareAsTxt.setOnClickListener { onTxtShareClick(it) }
                llShareAsWord.setOnClickListener { onWordShareClick(it) }
            }
        }
    }
}
