/*
 * Builds a two-entry download list from an OcrTaskProgressInfo: its file as .docx, then next.ctxt
 * as .txt. It throws TaskException if either URL is null.
 */
package app.task

import com.pelnemex.documentscan.bean.OcrTaskProgressInfo
import com.pelnemex.documentscan.task.TaskException

class OcrWordResultToDownListTask: OcrTask<Any?, Any?>() {
    override val taskName: String
        get() = "OcrWordResultToDownListTask"
    override val weight: Float
        get() = 0.01f

    override fun execute(data: Any?): Any {
        data as OcrTaskProgressInfo
        val temp = ArrayList<DownloadTask.DownloadInfo>()

        data.file?.let {
            DownloadTask.DownloadInfo(it, ".docx")
        }?.let {
            temp.add(it)
        } ?: run {
            throw TaskException("OcrWordResultToDownListTask error docDownUrl is null")
        }

        data.next?.ctxt?.let {
            DownloadTask.DownloadInfo(it, ".txt")
        }?.let {
            temp.add(it)
        }?: run {
            throw TaskException("OcrWordResultToDownListTask error txtDownUrl is null")
        }
        return temp
    }
}
