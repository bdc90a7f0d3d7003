/*
 * Submits a file name for conversion to a docx file tied to fileId and returns the new task id as
 * a String, the kind of input CheckProgressTask.execute casts its data to; a missing id throws
 * TaskException.
 */
package app.task

import android.util.Log
import com.pelnemex.documentscan.api.OcrConvertApi
import com.pelnemex.documentscan.task.TaskException

class CreateOcrWordTask(val fileId: String) : OcrTask<Any?, Any?>() {
    override val taskName: String
        get() = "CreateOcrWordTask"

    override fun execute(data: Any?): Any {
        val fileName = data as String
        Log.d("CreateOcrWordTask", "executeTask: $fileName")
        val taskInfo =
            OcrConvertApi().ocrPictureToFile(fileName, "docx", fileId, false, true, true)
        return taskInfo.getTask_id() ?: throw TaskException("CreateOcrWordTask error")
    }

    override val weight: Float get() = 0.1f
}
