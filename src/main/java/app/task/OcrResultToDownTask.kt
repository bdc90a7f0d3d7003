/*
 * Wraps the file URL of an OcrTaskProgressInfo as a one-element download list with suffix .xlsx,
 * and throws TaskException when file is null.
 */
package app.task

import com.pelnemex.documentscan.bean.OcrTaskProgressInfo
import com.pelnemex.documentscan.task.TaskException

class OcrResultToDownTask:OcrTask<Any?, Any?>() {
    override val taskName: String
        get() = "OcrResultToDownTask"
    override val weight: Float
        get() = 0.01f

    override fun execute(data: Any?): Any? {
        val downloadUrl = (data as OcrTaskProgressInfo).file ?: throw TaskException("downloadUrl is null")
        return listOf(DownloadTask.DownloadInfo(downloadUrl, ".xlsx"))
    }
}
