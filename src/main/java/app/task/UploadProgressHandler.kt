/*
 * Turns UploadFilesTask's per-file byte counts into the task's 0 to 90 progress, and cancels both
 * the uploader and the task once the task is cancelled.
 */
package app.task

import com.pelnemex.common.oss.data.ResultData
import com.pelnemex.common.oss.upload.OssUploader
import com.pelnemex.common.oss.upload.ProgressHandler
import com.pelnemex.documentscan.task.TaskCancelException
import com.pelnemex.documentscan.task.TaskException

internal class UploadProgressHandler(
    private val task: UploadFilesTask,
    private val uploader: OssUploader,
    private val files: List<*>
): ProgressHandler {
    override fun onProgress(index: Int, curSize: Long, totalSize: Long) {
        if (task.cancelled) {
            // Stops the uploader before throwing out of the callback.
            uploader.cancel()
            throw TaskCancelException("user cancel!")
        }
        // Each file takes an equal share of the 90 points, after the files already finished. With 2 files, index 0, 500 of 1000 bytes
        // gives (0 + 0.5) * 90 / 2 = 22.5.
        val progress = (index + curSize.toFloat() / totalSize) * 90F / files.size
        task.listener?.onProgress(progress)
    }

    override fun onSuccess(
        index: Int,
        data: ResultData?
    ) {

    }

    override fun onFailure(index: Int, cause: String?) {
        // A failed file becomes a TaskException thrown from the callback, while onSuccess does
        // nothing.
        throw TaskException("UploadFilesTask onFailure index:${index} cause:${cause}")
    }
}
