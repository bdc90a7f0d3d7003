/*
 * Maps one nested progress report into the file index's share of 0 to 95 on the owner's listener;
 * with 4 files, index 1 at 50 gives 23.75 + 11.875 = 35.625.
 */
package app.task

import com.pelnemex.documentscan.task.TaskCancelException

class ExcelProgressForwarder(
    private val owner: ExcelOcrListTask,
    private val index: Int,
    private val dataList: List<String>
) : TaskListener {
    override fun onError(message: String) {

    }

    override fun onProgress(progress: Float) {
        if (owner.cancelled) {
            throw TaskCancelException("task cancel")
        }
        owner.listener?.onProgress((95f * index) / dataList.size + ((progress * 95f / dataList.size) / 100))
    }

    override fun onResult(result: Any) {

    }

    override fun onCancel() {

    }

    override fun onTaskDone(taskName: String, result: Any) {

    }
}
