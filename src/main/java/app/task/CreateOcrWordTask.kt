package app.task

import android.util.Log
import com.pelnemex.documentscan.api.OcrConvertApi
import com.pelnemex.documentscan.task.TaskException

class CreateOcrWordTask(val fileId: String) : OcrTask<Any?, Any?>() {
    override fun getTaskName(): String {
        return "CreateOcrWordTask"
    }

    /**
     * data is the file name; returns the new task id and throws TaskException when none comes
     * back.
     */
    override fun execute2(data: Any?): Any {
        val fileName = data as String
        Log.d("CreateOcrWordTask", "executeTask: $fileName")
        val taskInfo =
            OcrConvertApi().createTask(fileName, "docx", fileId, false, true, true)
        val taskId = taskInfo.getTask_id() ?: throw TaskException("CreateOcrWordTask error")
        return taskId
    }

    override fun getWeight(): Float = 0.1f
}
