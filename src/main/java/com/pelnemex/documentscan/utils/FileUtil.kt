/*
 * Builds file paths under one app-specific document root folder, creates that folder on first
 * access, and writes lists of images into multi-page PDFs. The path helpers create their parent
 * folders before they return. openFileWithLoading either shares the file right away or shows a
 * loading block and hands the work to a pooled background task. imagesToPdf decodes every image
 * and writes the PDF synchronously, so it is marked for worker threads.
 */
package com.pelnemex.documentscan.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.pdf.PdfDocument

import androidx.annotation.MainThread
import androidx.annotation.WorkerThread

import com.pelnemex.common.Thread.ThreadManager
import com.pelnemex.common.logger.Logger
import com.pelnemex.common.storage.StoragePath
import com.pelnemex.documentscan.MyApplication

import java.io.File
import java.io.FileOutputStream
import java.util.UUID

object FileUtil {
    /**
     * Returns the object itself, so callers can use the instance form.
     */
    val instance: FileUtil get() = this

    /**
     * Computed once, on first use, so the context holder must be ready by then. Later reads reuse
     * the same string and skip the existence check.
     */
    val rootFolderPath: String by lazy {
        val absolutePath = StoragePath.getIndividualFilesDirectory(
            MyApplication.contextHolder.getContext(),
            "document"
        ).absolutePath
        val rootFile = File(absolutePath)
        if (!rootFile.exists()) {
            rootFile.mkdirs()
        }
        absolutePath
    }

    /**
     * 获取新文件的下载地址
     * */
    fun newDownloadFilePath(
        suffix: String = "",
        folder: String? = null,
        name: String? = null
    ): String {
        // With no name, the current time in milliseconds becomes the file name. For example,
        // folder and name null with suffix ".pdf" gives "<root>/download/<millis>.pdf".
        val id = if (name.isNullOrEmpty()) System.currentTimeMillis() else name
        val dirPath = if (folder.isNullOrEmpty()) {
            rootFolderPath + "/download/"
        } else {
            rootFolderPath + File.separator + folder
        }
        val parentFile = File(dirPath)
        if (!parentFile.exists()) {
            parentFile.mkdirs()
        }
        return File(parentFile, "$id$suffix").absolutePath
    }


    @MainThread
    fun openFileWithLoading(
        context: Context,
        filePath: String,
        fileName: String?,
        fileType: String?,
        showLoadBlock: () -> Unit,
        callback: () -> Unit,
    ) {
        // Without a type the file is shared directly. No loading block is shown and callback is
        // not invoked on this path.
        if (fileType.isNullOrEmpty()) {
            FileShareUtils.shareFile(context, filePath)
            return
        }
        showLoadBlock()
        // When fileName is null, the file's own name without its extension is passed on instead.
        ThreadManager.getShortPool().execute(BackgroundTask(filePath, fileName ?: File(filePath).nameWithoutExtension, fileType, context, callback))

    }


    @WorkerThread
    fun imagesToPdf(pathList: List<String>, fileName: String): String {
        val uuid = UUID.randomUUID().toString()
        // Each PDF gets its own random folder, so two PDFs with the same name never overwrite each
        // other.
        val dir = File(rootFolderPath, "/${uuid}/")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        // Empty names, or names containing "/", are replaced by a UUID. This keeps the output file
        // directly inside dir.
        val name = if (fileName.isEmpty() || fileName.contains("/")) {
            UUID.randomUUID().toString()
        } else {
            fileName
        }
        val filePath = File(dir, "$name.pdf").absolutePath
        val file = File(filePath)

        val myPdfDocument = PdfDocument()
        pathList.forEachIndexed { index, path ->
            val opts = BitmapFactory.Options()
            opts.inJustDecodeBounds = true
            BitmapFactory.decodeFile(path, opts)
            opts.inJustDecodeBounds = false
            // Images that fail to decode are skipped. The page number passed on is still the list
            // index.
            val bitmap: Bitmap = BitmapFactory.decodeFile(path, opts) ?: return@forEachIndexed

            // The page size is the bitmap's pixel size, and the bitmap is drawn at the origin, so
            // it fills the page exactly.
            val mypageInfo = PdfDocument.PageInfo
                .Builder(bitmap.width, bitmap.height, index).create()


            val myPage1 = myPdfDocument.startPage(mypageInfo)
            Logger.d("imageToPDF", "page:${myPage1.info} path:$path")
            myPage1.canvas.drawBitmap(bitmap, 0F, 0F, null)
            myPdfDocument.finishPage(myPage1)
        }
        // use closes the stream even if writing throws. The document is closed only after writing
        // succeeds.
        FileOutputStream(file).use { fileOutputStream ->
            myPdfDocument.writeTo(fileOutputStream)
        }
        myPdfDocument.close()
        return filePath
    }

    /** A new, unique JPEG file in the camera folder under the root folder; null when the folder can't be made. */
    fun createCameraFile(): File? {
        val dir = File(rootFolderPath, "camera")
        // Returns null only when the folder is missing and cannot be created.
        if (!dir.exists() && !dir.mkdirs()) return null
        return File(dir, "IMG_${UUID.randomUUID()}.jpg")
    }

    /** A new, unused path beside [path], with the same extension. */
    fun generatePath(path: String): String {
        val file = File(path)
        // A path with no directory part falls back to the root folder.
        val dir = file.parentFile ?: File(rootFolderPath)
        // For example, "/a/b/scan.jpg" becomes "/a/b/<millis>.jpg", and a path without an
        // extension gives just "<millis>".
        return File(dir, "${System.currentTimeMillis()}${if (file.extension.isEmpty()) "" else "." + file.extension}").absolutePath
    }

    /** Copies [from] to [to]; a missing source copies nothing. */
    fun copyFile(from: String, to: String) {
        val src = File(from)
        // overwrite = true replaces an existing target, and copyTo creates the target's missing
        // parent folders.
        if (src.isFile) src.copyTo(File(to), overwrite = true)
    }

    /** The folder imported images (signatures from the album) are copied to, made when missing. */
    fun getImageDir(): File = File(rootFolderPath, "image").apply { mkdirs() }

    /** The folder OCR results are downloaded to. */
    fun ocrDownloadPath(): String = File(rootFolderPath, "ocr").apply { mkdirs() }.absolutePath
}
