/*
 * Polls a conversion task's progress on a server until it reaches a finished state with the data
 * the caller needs, then returns that progress info. execute takes the task id as its input and
 * picks the endpoint from type through queryProgress. It repeats the query every two seconds while
 * reporting a slowly rising progress value to the listener. Cancellation, a ten-minute limit and a
 * negative server state each end the loop with an exception.
 */
package app.task

import android.util.Log
import com.pelnemex.common.logger.Logger
import com.pelnemex.documentscan.api.OcrConvertApi
import com.pelnemex.documentscan.bean.OcrTaskProgressInfo
import com.pelnemex.documentscan.task.TaskCancelException
import com.pelnemex.documentscan.task.TaskException

class CheckProgressTask(private val type: Int, val needEdit: Boolean) :
    OcrTask<Any?, Any?>() {
    override val taskName: String
        get() = "CheckProgressTask"

    override fun execute(data: Any?): Any {
        val taskId = data as String
        val beginTime = System.currentTimeMillis()

        // The first query runs before any cancel or timeout check, so at least one request is
        // always sent.
        var progressInfo = queryProgress(type, taskId)
        listener?.onProgress(1f)
        var progress = 1f
        while (true) {
            // State 1 alone is not enough. With needEdit, the next step must carry a non-empty
            // preview. Without needEdit, type 1 waits for edit, and the other types return at
            // once. In every other case polling goes on.
            if (progressInfo.getState() == 1) {
                val nextData = progressInfo.getNext()
                if (needEdit) {
                    if (!(nextData?.preview.isNullOrEmpty())) {
                        return progressInfo
                    }
                } else {
                    if (1 == type) {
                        if (nextData?.edit != null) {
                            return progressInfo
                        }
                    } else {
                        return progressInfo
                    }
                }
            }

            if (cancelled) {
                throw TaskCancelException("user cancel")
            }

            if ((System.currentTimeMillis() - beginTime) > 600 * 1000) {
                throw TaskException("time is out!")
            }

            Log.d("OcrViewModel", "check progress: ${progressInfo.getState()}  taskId：${taskId}")
            if (progressInfo.getState() < 0) {
                break
            } else {
                Thread.sleep(2000)
                // Progress starts at 1 and gains 1 per two-second wait, so it reaches the 99 cap
                // after 98 waits, about 196 seconds.
                progress += 1
                if (progress >= 99f) {
                    progress = 99f
                }
                listener?.onProgress(progress)
                progressInfo = queryProgress(type, taskId)
            }
        }
        Logger.d("checkTask error: errorCode = ${progressInfo.getState()}  downloadTaskId：${taskId}")
        throw TaskException("checkTask error: progressInfo.state :${progressInfo.getState()} downloadTaskId：${taskId}")
    }


    private fun queryProgress(type: Int, taskId: String): OcrTaskProgressInfo {
        return when (type) {
            1 -> {
                OcrConvertApi().checkTaskProgress(taskId, "/tasks/ocr")
            }
            2 -> {
                OcrConvertApi().checkTaskProgress(taskId, "/tasks/ocrpp")
            }
            3 -> {
                OcrConvertApi().checkTaskProgress(taskId, "/tasks/combine")
            }
            else -> OcrTaskProgressInfo()
        }
    }

    override val weight: Float get() = 4f
}
