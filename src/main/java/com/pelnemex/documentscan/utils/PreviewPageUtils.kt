/*
 * Builds per-page preview data for a scanned document and renders those pages back into JPEG
 * files. The preview builder reads the document's ordered image paths and first repairs any
 * signatures with no bound path by giving them the path at their page index. It then pairs each
 * page with its signatures, matched by path, and its notes, matched by index. The renderer draws
 * paper, signatures and notes for each page, writes the result as a JPEG and returns the paths in
 * page order. Both do blocking database or file work.
 */
package com.pelnemex.documentscan.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import androidx.annotation.WorkerThread
import com.pelnemex.documentscan.bean.MyDocumentBean
import com.pelnemex.documentscan.bean.SignatureDataBean
import com.pelnemex.documentscan.db.AppDataBase
import com.pelnemex.documentscan.scanner.PDFCanvasHelper
import java.io.File
import java.io.FileOutputStream
import java.util.UUID

/**
 * 将文档转换为预览页面列表
 */
@WorkerThread
fun MyDocumentBean.myDocumentBeanToPreviewList(): List<PreviewData> {
    val previewDataList = ArrayList<PreviewData>()
    /// 目的是将签名和批注按顺序依次加入到预览页面列表中
    val reloadPreviewList = MyDocumentBean.jsonToStringList(this.storageList)
    // 查询所有的签名数据
    var allSignatures = AppDataBase.instance.signatureDao().queryByDocumentId(this.id)
    // 筛选出没有绑定图片路径的签名，并为其绑定对应页面的图片路径
    val filterValue = allSignatures.filter { it.bindPath.isNullOrEmpty() }
    // Each unbound signature is rebuilt with the same fields and signId plus its page path, then
    // inserted.
    if (filterValue.isNotEmpty()) {
        filterValue.forEach { signDbData ->
            // 按页面索引绑定对应的图片路径
            val reloadPreviewFromBindPath = reloadPreviewList.get(signDbData.pathIndex)
            val newSignatureDataBean = SignatureDataBean(
                signDbData.storagePath,
                signDbData.storageDir,
                signDbData.layoutLeftMargin,
                signDbData.layoutTopMargin,
                signDbData.layoutWidth,
                signDbData.layoutHeight,
                signDbData.scanLayoutWidth,
                signDbData.scanLayoutHeight,
                signDbData.documentId,
                signDbData.storageOrder,
                signDbData.angle,
                signDbData.pathIndex,
                reloadPreviewFromBindPath
            )
            newSignatureDataBean.signId = signDbData.signId
            AppDataBase.instance.signatureDao().insert(newSignatureDataBean)
        }
        // Re-querying lets the path matching below see the newly bound copies instead of the stale
        // unbound ones.
        allSignatures = AppDataBase.instance.signatureDao().queryByDocumentId(this.id)
    }
    val allNotes = AppDataBase.instance.noteDao().queryByDocumentId(this.id)
    // Signatures are matched by path and notes by index, so pages sharing one path would also
    // share signatures.
    reloadPreviewList.forEachIndexed { index: Int, path: String ->
        // 根据路径筛选对应的签名
        val filterSignatures = allSignatures.filter { it.bindPath == path }.toMutableList()
        // 根据页面索引筛选对应的批注
        val filterNotes = allNotes.filter { it.pathIndex == index }.toMutableList()
        // 生成一个唯一标识符
        val uuid = UUID.randomUUID().toString()
        Log.d("myDocumentBeanToPreviewList", "index:$index uuid:$uuid")
        // 获得该图片的横纵比
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        // Only the bounds are read, so no pixel memory is allocated; a 1600x1200 image gives
        // 1200/1600 = 0.75, which counts as long.
        BitmapFactory.decodeFile(path, options)
        val width = options.outWidth
        val height = options.outHeight
        val aspectRatio = height.toFloat() / width.toFloat()
        // 高宽比小于0.8视为长图
        val isLongPic = aspectRatio < 0.8f
        // 创建预览数据对象
        val previewData =
            PreviewData(
                uuid = uuid,
                path = path,
                paperType = PDFCanvasHelper.PaperType.A4,
                noteList = filterNotes,
                signatureList = filterSignatures,
                isLandSpace = isLongPic,
            )
        previewDataList.add(previewData)
    }
    return previewDataList
}

/**
 * Draws the notes last, so they lie over the signatures, which lie over the paper-sized page
 * bitmap.
 */
@WorkerThread
fun MutableList<PreviewData>.rotate90ToFiles(): List<String> {
    val result = ArrayList<String>()
    val pdfCanvasHelper = PDFCanvasHelper()
    this.forEach { pageData ->
        val bitmap = pageData.path.let {
            val bitmapWithPaper =
                pdfCanvasHelper.createBitmapWithPaper(
                    it,
                    pageData.paperType
                )
            val signatures = pageData.signatureList
            val bitmapWithSignatures =
                ScanBitmapUtils.drawSignaturesOnBitmap(bitmapWithPaper, signatures)
            ScanBitmapUtils.drawNotesOnBitmap(bitmapWithSignatures, pageData.noteList)
        }
        val rotateOutPath =
            File(FileUtil.rootFolderPath, "scanner-rotate-result-" + System.currentTimeMillis() + ".jpg").absolutePath
        var outputStream: FileOutputStream? = null
        try {
            outputStream = FileOutputStream(File(rotateOutPath))
            // A write failure is only printed; finally closes the stream if it was opened.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            outputStream?.close()
        }
        result.add(rotateOutPath)
    }

    return result
}
