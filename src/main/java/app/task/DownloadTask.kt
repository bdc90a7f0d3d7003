/*
 * Downloads each DownloadInfo URL into the conversion directory and returns the local paths in
 * input order. For each item it works out a file suffix and lets createScanFile produce a file
 * whose name seeds the target name. It then picks a path in the conversion directory that does not
 * yet exist. Cancellation is checked before each item and again through DownloadProgressListener
 * during the download.
 */
package app.task

import android.util.Log
import app.network.FileDownloader
import com.pelnemex.documentscan.task.TaskCancelException
import com.pelnemex.documentscan.task.TaskException
import com.pelnemex.documentscan.utils.createScanFile
import com.pelnemex.documentscan.utils.getConversionDirectory
import java.io.File

class DownloadTask : OcrTask<Any?, Any?>() {
    override val taskName: String
        get() = "DownloadTask"

    override fun execute(data: Any?): Any {
        val downloadTaskList = data as List<DownloadInfo>
        Log.d("DownloadTask", "data:$downloadTaskList")
        val downloadFileList = mutableListOf<String>()
        downloadTaskList.forEach {
            Log.d("DownloadTask", "url:${it.downloadUrl} suffix:${it.suffix}")
            if (cancelled) {
                throw TaskCancelException("user cancel")
            }
            // Uses the text between the last '.' of the path's final segment and '?'; otherwise
            // the suffix from DownloadInfo.
            val queryIndex = it.downloadUrl.indexOf("?")
            val dotIndex = if (queryIndex >= 0) it.downloadUrl.lastIndexOf(".", queryIndex) else -1
            var suffix =
                if (dotIndex > it.downloadUrl.lastIndexOf("/", queryIndex)) it.downloadUrl.substring(
                    dotIndex,
                    queryIndex
                ) else null
            suffix = suffix ?: it.suffix

            val newFile = createScanFile(suffix)

            val filePath1 = newFile?.absolutePath ?: throw TaskException("create file failed")

            // The download target is the path returned here, under the conversion directory, not
            // filePath1 itself.
            var filePath = getFilePath(filePath1, suffix)

            Log.d("DownloadTask", "executeTask filePath:${filePath1}")
            FileDownloader().downloadFile(it.downloadUrl, filePath, DownloadProgressListener(this))
            Log.d("DownloadTask", "down over")

            downloadFileList.add(filePath)
        }
        return downloadFileList
    }

    private fun getFilePath(filePath: String, suffix: String): String {
        var filePathTmp = filePath
        filePathTmp = if (filePath.isEmpty()) {
            System.currentTimeMillis().toString() + suffix
        } else {
            Log.d("DownloadTask", "getFileNameFromPath:$filePathTmp suffix:$suffix")
            val retFileNameWithSuffix1 =
                if (filePathTmp.contains(".")) {
                    File(filePathTmp).name
                } else {
                    "${filePathTmp}${suffix}"
                }
            Log.d("DownloadTask", "getFilePath fileNameWithSuffix:$retFileNameWithSuffix1")

            // The base name stops at the first '.', so scan_1.jpg gives scan_1 and a.b.jpg gives
            // just a.
            val retFileNameWithSuffix = retFileNameWithSuffix1!!.substring(
                0,
                retFileNameWithSuffix1.indexOf(".")
            )

            // 文件已存在时追加 (1)、(2)… 序号
            var file = File(getConversionDirectory(), retFileNameWithSuffix + suffix)
            // Free names are found by counting up: if scan_1.jpg exists the result is
            // scan_1(1).jpg, then scan_1(2).jpg, and so on, checking existence once per candidate.
            if (!file.exists()) {
                file = File(getConversionDirectory(), retFileNameWithSuffix + suffix)
            } else {
                var index = 1
                while (true) {
                    val newFile = File(
                        getConversionDirectory(),
                        "$retFileNameWithSuffix($index)$suffix"
                    )
                    if (!newFile.exists()) {
                        file = newFile
                        break
                    }
                    index++
                }
            }
            file.absolutePath
        }
        return filePathTmp
    }


    /**
     * suffix is appended to the file name as is, so .pdf rather than pdf yields a normal
     * extension; it is used only when the URL gives none.
     */
    data class DownloadInfo(val downloadUrl: String, val suffix: String)
}
