/*
 * Callbacks through which tasks and the pipeline report progress, outcome and cancellation.
 */
package app.task

interface TaskListener {
    fun onResult(result: Any)
    fun onProgress(progress: Float)
    fun onCancel()
    fun onError(message: String)
    fun onTaskDone(taskName: String, result: Any)
}
