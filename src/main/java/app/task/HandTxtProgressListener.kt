/*
 * Forwards a HandTxtOcrListTask item's 0 to 100 progress as that item's equal share of 95 points,
 * and throws TaskCancelException once the task is cancelled.
 */
package app.task

import com.pelnemex.documentscan.task.TaskCancelException

class HandTxtProgressListener(
    private val task: HandTxtOcrListTask,
    private val index: Int,
    private val files: List<String>
): TaskListener {
    override fun onProgress(progress: Float) {
        if (task.cancelled){
            throw TaskCancelException("task cancel")
        }
        val taskListener = task.listener
        // With 4 files, index 1 at 50 gives 23.75 + 11.875 = 35.625.
        val fileTotalProgress = 95f * index / files.size
        val progress = fileTotalProgress + (progress * 95f / files.size / 100)
        taskListener?.onProgress(progress)
    }

    override fun onResult(result: Any) {
    }

    override fun onTaskDone(taskName: String, result: Any) {
    }

    override fun onCancel() {
    }

    override fun onError(message: String) {
    }
}
