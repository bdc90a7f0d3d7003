/*
 * Renders the incoming image paths, in order, as pages of one PdfDocument and writes it to a new
 * .pdf path in the temp folder, then returns that path. Each image is decoded twice. The first
 * pass reads bounds only. The second pass decodes in full after BitmapUtil.computeOptions has been
 * given the options with 2000 by 2000, and each page takes the size of the decoded bitmap.
 */
package app.task

import android.graphics.BitmapFactory
import android.graphics.pdf.PdfDocument
import android.util.Log
import com.pelnemex.common.bitmap.BitmapUtil
import com.pelnemex.documentscan.task.TaskCancelException
import com.pelnemex.documentscan.utils.FileUtil
import java.io.FileOutputStream

class ImageToPDFTask: OcrTask<Any?, Any?>() {

    override val taskName: String
        get() = "ImageToPDFTask"

    override fun execute(data: Any?): Any {
        data as List<String>
        val pdfSavePath = FileUtil.newDownloadFilePath(suffix = ".pdf", folder = "temp")
        val pdfDocument = PdfDocument()
        try {
        val totalSize = data.size
        var index = 0
        data.forEach { path ->
            if (cancelled) {
                throw TaskCancelException("user cancel!")
            }
            val options = BitmapFactory.Options().apply {
                inJustDecodeBounds = true // 只解析图片边界
            }
            BitmapFactory.decodeFile(path, options)
            val bitmapWidth = options.outWidth
            val bitmapHeight = options.outHeight
            Log.d("ImageToPDFTask", "w:${bitmapWidth} h:${bitmapHeight} index:${index}")
            BitmapUtil.computeOptions(options, 2000, 2000)
            options.inJustDecodeBounds = false // 解析图片内容
            val bitmapTmp = BitmapFactory.decodeFile(path, options)
            // The third argument is the page number, here the image's zero-based position in the
            // list.
            val pageInfo = PdfDocument.PageInfo.Builder(bitmapTmp.width, bitmapTmp.height, index).create()

            val documentPage = pdfDocument.startPage(pageInfo)
            Log.d("ImageToPDFTask", "page:${documentPage.info} path:${path}")
            documentPage.canvas.drawBitmap(
                bitmapTmp,
                 0f,
                 0f,
            null)
            pdfDocument.finishPage(documentPage)
            // Reported once per finished page, so with 4 images the second page gives 50.
            listener?.onProgress((index + 1) * 100F/totalSize)
            index++
        }
        listener?.onProgress(100F)
        FileOutputStream(pdfSavePath).use { fileOutputStream ->
            pdfDocument.writeTo(fileOutputStream)
        }
        return pdfSavePath
        } finally {
            // Runs on success, on cancellation and on decode or write failure alike, so the
            // document is released on every path.
            pdfDocument.close()
        }
    }
}
