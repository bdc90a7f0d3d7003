/*
 * Submits each file id for OCR to xlsx and waits for each one in turn with a nested
 * CheckProgressTask, returning the finished progress entries in input order.
 */
package app.task

import com.pelnemex.documentscan.api.OcrConvertApi
import com.pelnemex.documentscan.bean.OcrTaskProgressInfo
import com.pelnemex.documentscan.task.TaskCancelException

class ExcelOcrListTask(val outputName: String) : OcrTask<Any?, Any?>() {
    override val taskName: String
        get() = "ExcelOcrListTask"

    override fun execute(data: Any?): Any {
        val fileIdList = data as List<String>
        val result = mutableListOf<OcrTaskProgressInfo>()
        listener?.onProgress(0f)
        fileIdList.forEachIndexed { index, fileId ->
            if (cancelled) {
                throw TaskCancelException("task cancel")
            }
            val taskInfo =
                OcrConvertApi().ocrPictureToFile(fileId, "xlsx", outputName, true, false, false)
            // The nested task is never cancelled directly. Its progress goes through
            // ExcelProgressForwarder, which throws once this task is cancelled, so a cancel takes
            // effect at the next poll.
            val progressTask = CheckProgressTask(1, true).apply {
                listener = ExcelProgressForwarder(this@ExcelOcrListTask, index, fileIdList)
            }
            // needEdit true makes each returned entry carry a non-empty preview, which
            // DownImagesAndCombineTask needs or it throws.
            val progressInfo = progressTask.execute(taskInfo.getTask_id()) as OcrTaskProgressInfo
            result.add(progressInfo)
        }
        listener?.onProgress(100f)
        return result
    }

    override val weight: Float get() = 6f
}
