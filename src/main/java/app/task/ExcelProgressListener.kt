/*
 * Passes download progress straight to the owning DownImagesAndCombineTask's listener and throws
 * TaskCancelException from the callback once that task is cancelled.
 */
package app.task

import app.progress.ProgressCallback
import com.pelnemex.documentscan.task.TaskCancelException

class ExcelProgressListener(private val owner: DownImagesAndCombineTask) : ProgressCallback {
    override fun onProgress(progress: Float) {
        if (owner.cancelled) {
            throw TaskCancelException("user cancel")
        }
        owner.listener?.onProgress(progress)
    }
}
