/*
 * Turns the first OcrTaskProgressInfo of the incoming list into two download entries: first its
 * file with suffix .xlsx, then next.preview with suffix .jpg.
 */
package app.task

import com.pelnemex.documentscan.bean.OcrTaskProgressInfo
import com.pelnemex.documentscan.task.TaskException

class ExcelSingleHandleTask: OcrTask<Any?, Any?>() {
    override val taskName: String
        get() = "ExcelSingleHandleTask"
    override val weight: Float
        get() = 1.0f

    override fun execute(data: Any?): Any? {
        // An empty list and a null first element both end in TaskException.
        val ocrTaskProgressInfo = (data as List<*>).getOrNull(0) as OcrTaskProgressInfo? ?: throw TaskException("data is null")
        val temp = ArrayList<DownloadTask.DownloadInfo>()
        val excelUrl = ocrTaskProgressInfo.file ?: throw TaskException("excelUrl is null")
        // A missing next or preview fails the step instead of yielding a single entry.
        val thumbnailUrl = ocrTaskProgressInfo.next?.preview ?: throw TaskException("thumbnailUrl is null")
        DownloadTask.DownloadInfo(excelUrl, ".xlsx").let {
            temp.add(it)
        }
        DownloadTask.DownloadInfo(thumbnailUrl, ".jpg").let {
            temp.add(it)
        }
        return temp
    }
}
