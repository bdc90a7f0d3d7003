/*
 * A dialog that exports scanned documents as PDFs or merged images, together with the image work
 * those exports need. enhancePages decodes each page and can run it through ScannerEngine with a
 * color mode chosen by its filter index before saving it as PNG. mergeToJpeg stacks pages
 * vertically into one horizontally centered JPEG, sized by createBigBitmapContainAllPath against
 * the heap memory still free. pageCursor, heightLimited, stopped and pageMarkers are mutable
 * fields written during that sizing and read or reset by the export tasks, so merges running at
 * the same time would share them.
 */
package com.pelnemex.documentscan.ui.dialog

import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.WorkerThread
import com.pelnemex.common.bitmap.BitmapUtil
import com.pelnemex.documentscan.R
import com.pelnemex.documentscan.bean.MyDocumentBean
import com.pelnemex.documentscan.databinding.DialogFragmentExportPdfBinding
import com.pelnemex.documentscan.utils.FileUtil
import com.pelnemex.documentscan.utils.myDocumentBeanToPreviewList
import com.pelnemex.documentscan.utils.rotate90ToFiles
import com.pelnemex.common.HandlerUtil
import androidx.camera.core.processing.d_2
import com.pelrofen.scanner.ScannerEngine
import com.pelrofen.scanner.utils.LogUtils
import com.dratalor.commondata.VipDataManager
import app.document.ActionClickListener
import java.io.ByteArrayOutputStream
import java.io.File

class ExportPdfDialog(val documents: List<MyDocumentBean>) : BaseExportDialogFragment() {
    companion object {
        const val defaultMode = 0
    }

    // 当前合并图片中已容纳的图片数量
    var pageCursor = 0

    // 标记高度是否超出限制
    var heightLimited = false

    // 高度超出限制时置为 true，停止合并后续文档
    var stopped = false

    /**
     * Gets one entry per merge whose pageIndex is 0 or more, holding how many of its pages fit
     * under the height limit. OcrTextRunnable clears it before a multi-document merge.
     */
    val pageMarkers = mutableListOf<PageMarker>()

    /**
     *  拼接图片的命名用当前时间的毫秒数命名
     */
    @WorkerThread
    fun mergeToJpeg(picList: List<String>, pageIndex: Int): String {
        // Both Error and Exception are caught, so an OutOfMemoryError while decoding or allocating
        // ends in an empty return rather than a crash.
        try {
            val path = File(FileUtil.instance.rootFolderPath, "${System.currentTimeMillis()}${".jpg"}").absolutePath
            // Returns an empty path when sizing yields null, which happens only for a pageIndex
            // above 0 once the height limit is hit.
            val bitmap = createBigBitmapContainAllPath(picList, pageIndex) ?: return ""
            val canvas = Canvas(bitmap)
            // Filling with white first makes the strips beside pages narrower than maxWidth come
            // out white.
            canvas.drawColor(Color.WHITE)
            var topSize = 0f
            // 左右居中
            // 需要遍历测量一下最大宽度
            var maxWidth = 0
            picList.forEach {
                val options = BitmapFactory.Options()
                // inJustDecodeBounds true
                options.inJustDecodeBounds = true
                BitmapFactory.decodeFile(it, options)
                val imageWidth = options.outWidth
                if (maxWidth < imageWidth) {
                    maxWidth = imageWidth
                }
            }
            picList.forEach {
                val pic = BitmapFactory.decodeFile(it)
                // For example, with maxWidth 1200 a page 1000 wide gets leftSize 100, which
                // centers it, and the next page starts at topSize plus this page's height.
                val leftSize = (maxWidth - pic.width) * 1.0f / 2
                canvas.drawBitmap(pic, leftSize, topSize, null)
                // 累加在一块
                topSize += pic.height.toFloat()
                pic.recycle()
            }
            BitmapUtil.saveBitmap(bitmap, path, 80, Bitmap.CompressFormat.JPEG)
            bitmap.recycle()
            return path
        } catch (e: Error) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     *  返回创建bitmap，合并所有图片，需要处理长度超过上限问题
     *  高度：  bitmap_height = allHeight
     *  宽度：width = maxWidth
     */
    @WorkerThread
    fun createBigBitmapContainAllPath(
        picList: List<String>, pageIndex: Int
    ): Bitmap? {
        // Adds up the heights of the pages that fit, in list order, until one would pass the
        // memory-based limit.
        var allHeight = 0
        pageCursor = 0
        // 已使用的内存
        val totalMemory: Long = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()
        // 剩余可用内存
        val freemory = Runtime.getRuntime().maxMemory() - totalMemory
        // 需要获取图片最大宽度作为最后的合并图片的宽度
        var maxWidth = 0
        picList.forEach {
            val options = BitmapFactory.Options()
            // inJustDecodeBounds true
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(it, options)
            val imageWidth = options.outWidth
            if (imageWidth > maxWidth) {
                maxWidth = imageWidth
            }
        }
        // 按可用内存计算允许的最大高度
        val maxHeight = (freemory / maxWidth / 4).toInt()
        for (path in picList) {
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(path, options)
            // Take maxHeight 10,000 and pages 4,000, 5,000 and 3,000 tall: the first two fit,
            // leaving pageCursor at 2 and allHeight at 9,000, and the third overflows.
            val currentHeight = options.outHeight + allHeight
            if (currentHeight <= maxHeight) {
                // 未越界则累加
                pageCursor++
                allHeight = currentHeight
                continue
            }
            heightLimited = true
            // A pageIndex of -1, as used for single-document merges, never sets stopped. Any
            // pageIndex of 0 or more marks the batch as stopped.
            if (pageIndex >= 0) {
                stopped = true
            }
            // pageIndex > 0 时不合并，返回 null；否则用已累加的高度创建
            if (pageIndex > 0) {
                return null
            }
            // At index 0 or -1 the loop just ends, so the bitmap holds only the pages counted so
            // far, which is 9,000 rows in the example.
            break
        }
        // picCount < picList.size时，表明是高度越界结束，否则就是正常结束
        if (pageIndex >= 0) {
            // Records pageCursor, which is 2 in the example, for every non-negative pageIndex,
            // whether or not the limit was hit.
            pageMarkers.add(PageMarker(pageCursor))
        }
        Log.d(
            "test", "createBigBitmapContainAllPath memory:" + freemory + " allHeight:" + allHeight + " picCount:" + this.pageCursor + " size:" + picList.size
        )
        return Bitmap.createBitmap(
            maxWidth, allHeight, Bitmap.Config.RGB_565
        )
    }

    class PageMarker(val pageCount: Int)

    /**
     * Exports each page of the first document as its own PDF, named after the document with the
     * page number, and shares them all (d_2 type 2). ocrType 0 uses the rotated preview pages,
     * other types the pages with their filters.
     */
    class EnhancePagesTask(
        private val dialog: ExportPdfDialog,
        private val picList: List<*>,
        private val filterList: List<*>,
        private val view: View
    ) : Runnable {
        override fun run() {
            // With no first document, the task ends without posting anything.
            val document = dialog.documents.getOrNull(0) ?: return
            val pages = if (document.ocrType == 0) document.myDocumentBeanToPreviewList().toMutableList().rotate90ToFiles()
            else dialog.enhancePages(picList.filterIsInstance<String>(), filterList.filterIsInstance<Int>())
            // Each page becomes its own one-page PDF named after the document plus a 1-based
            // index, such as Scan_1 and Scan_2. A null name gives _1, _2 and so on.
            val paths = pages.mapIndexed { index, page -> FileUtil.imagesToPdf(listOf(page), "${document.name ?: ""}_${index + 1}") }
            HandlerUtil.getMainHandler().post(d_2(dialog, view, paths, 2))
        }
    }

    /**
     *  带增强效果的列表转png的图片
     */
    fun enhancePages(
        picList: List<String>,
        filterList: List<Int>
    ): List<String> {
        val list = mutableListOf<String>()
        // Filters are matched to pages by position. A page with no filter entry, or with filter 2,
        // is decoded and saved unchanged.
        picList.forEachIndexed { index, it ->
            val filterMode = filterList.getOrNull(index)
            val b: Bitmap?
            // 增强
            if (filterMode != null && filterMode != 2) {
                var enhanced: Bitmap = BitmapFactory.decodeFile(it)
                // Maps filter indices 0, 1, 3 and 4 to the color modes passed to enhanceImageS.
                // Any other index gives -1, which skips enhancement but still sends the image
                // through the engine.
                val tempColorMode = when (filterMode) {
                    0 -> 17
                    1 -> 15
                    3 -> 10
                    4 -> 16
                    else ->
                        // 不做增强
                        -1
                }
                // The engine takes encoded bytes, so the decoded bitmap is first re-encoded to
                // JPEG in memory.
                val baos = ByteArrayOutputStream()
                enhanced.compress(Bitmap.CompressFormat.JPEG, 100, baos) // 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
                var handle = ScannerEngine.decodeImageData(baos.toByteArray(), 1024)
                LogUtils.b("decodeImageS", "code=$handle")
                // -5 < handle <= 0 视为解码失败
                if (handle <= 0 && handle > -5) {
                    // For example, handles of 0, -1 and -4 become 0 and keep the original bitmap,
                    // while a positive handle or one of -5 or below goes on to the engine.
                    handle = 0
                }
                if (handle != 0) {
                    // A thread context is created for each page and destroyed in both branches
                    // below, along with the image handle, whether or not encoding returned data.
                    val threadContext = ScannerEngine.initThreadContext()
                    if (tempColorMode != -1) {
                        ScannerEngine.enhanceImageS(threadContext, handle, tempColorMode)
                    }
                    val imgData = ScannerEngine.encodeImageToMemory(handle, 100, true)
                    if (imgData != null) {
                        ScannerEngine.releaseImageS(handle)
                        ScannerEngine.destroyThreadContext(threadContext)
                        enhanced = BitmapFactory.decodeByteArray(imgData, 0, imgData.size)
                    } else {
                        ScannerEngine.releaseImageS(handle)
                        ScannerEngine.destroyThreadContext(threadContext)
                    }
                }
                b = enhanced
            } else {
                // 未增强，直接读取原图
                b = BitmapFactory.decodeFile(it)
            }
            // A page is dropped when its bitmap is null, so the result can be shorter than
            // picList.
            if (b != null) {
                val newFile =
                    File(FileUtil.instance.rootFolderPath, "${System.currentTimeMillis()}${".png"}").absolutePath
                BitmapUtil.saveBitmap(b, newFile)
                list.add(newFile)
            }
        }
        return list
    }

    lateinit var viewBinding: DialogFragmentExportPdfBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dia = super.onCreateDialog(savedInstanceState)
        dia.setCancelable(true) // 可消失
        dia.setCanceledOnTouchOutside(true)
        return dia
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        viewBinding = DialogFragmentExportPdfBinding.inflate(inflater, null, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.run {
            // 先得到第一个文档中的图片列表
            val picList =
                MyDocumentBean.jsonToStringList(documents.getOrNull(0)?.storageList ?: "")
            val filterList =
                MyDocumentBean.jsonToIntList(documents.getOrNull(0)?.filterIndexList ?: "")
            val single = documents.size <= 1
            if (!single || picList.size <= 1) {
                // 多个文档或只有一页时，隐藏分别导出的选项
                llShareAsPdfMore.visibility = View.GONE
                vDivider1.visibility = View.GONE
                vDivider2.visibility = View.GONE
                llShareAsImageMore.visibility = View.GONE
                tvPdfShare.setText(R.string.document_scanner__share_pdf)
                tvShareAsImage.setText(R.string.document_scanner__share_image)
            }
            if (single) {
                // 分别导出
                tvShareMorePdf.text = getString(R.string.document_scanner__share_more_pdf).replace("%1\$s", picList.size.toString())
                tvShareMoreImage.text = getString(R.string.document_scanner__share_more_image).replace("%1\$s", picList.size.toString())
            }
            // 已是vip用户，隐藏vip标记
            if (VipDataManager.instance.currentData?.status == 1) {
                ivVipImage.visibility = View.GONE
                ivVipImage2.visibility = View.GONE
                ivVipImage3.visibility = View.GONE
            }
            // A single one-page document hides the third badge even for users who are not VIP.
            if (single && picList.size <= 1) {
                ivVipImage3.visibility = View.GONE
            }
            // Every option gets a listener built from the first document's page and filter lists,
            // and this@run passes the view binding.
            llShareAsImage.setOnClickListener(
                SharePdfClickListener(
                    single,
                    picList,
                    this@ExportPdfDialog,
                    filterList,
                    this@run
                )
            )
            llShareAsImageMore.setOnClickListener(
                ShareListClickListener(
                    this@ExportPdfDialog,
                    picList,
                    filterList
                )
            )
            llShareAsPdfMore.setOnClickListener(
                ActionClickListener(
                    this@ExportPdfDialog,
                    picList,
                    filterList,
                    1
                )
            )
            llShareAsPdf.setOnClickListener(
                ShareConfirmClickListener(
                    this@ExportPdfDialog,
                    single,
                    picList,
                    filterList
                )
            )
        }
    }
}
