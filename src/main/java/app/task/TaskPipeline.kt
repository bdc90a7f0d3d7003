/*
 * Runs the OcrTask steps in order on a worker thread, feeding each step's return value into the
 * next. It ends with one of onResult, onError or onCancel on the caller's listener. Overall
 * progress is weighted: each step's 0 to 100 is scaled by its weight over the sum of all weights,
 * then added to the weight of the steps already finished, which the forwarders share through one
 * FloatRef.
 */
package app.task

import androidx.annotation.WorkerThread
import com.pelnemex.documentscan.task.TaskCancelException
import com.tencent.mm.opensdk.utils.Log
import kotlin.jvm.internal.Ref

class TaskPipeline {

    val tasks = ArrayList<OcrTask<Any?, Any?>>()
    @Volatile
    var currentTask:OcrTask<Any?, Any?>? = null

    @Volatile
    var cancelled = false

    /**
     * 任务链通用进度， 记录每个task的权重， 转化为总进度，推送给外层listener， 每个任务执行过程中返回的是当前任务的进度，已经是最粒度的了，不需要再转换
     */
    class TaskProgressForwarder(
        private val task: OcrTask<Any?, Any?>,
        private val completed: Ref.FloatRef,
        private val totalWeight: Float,
        private val listener: TaskListener
    ) : TaskListener {

        override fun onProgress(progress: Float) {
            Log.d("TaskComponent", "taskname:${task.taskName} currentWidget:${completed.element} allWidget:${totalWeight} progress:${progress} task.progressWidget():${task.weight}" + "now progress:${(progress * task.weight / totalWeight)} result:${completed.element * 100f / totalWeight + task.weight / totalWeight * progress}")
            if (completed.element == totalWeight) {
                listener.onProgress(100f)
            } else {
                // With weights 0.01, 6 and 1.5 (total 7.51), the second step at 50 gives 0.133 +
                // 39.95 ≈ 40.08.
                listener.onProgress(completed.element * 100f / totalWeight + task.weight * (progress / totalWeight))
            }
        }

        override fun onResult(result: Any) {}

        override fun onTaskDone(taskName: String, result: Any) {}

        override fun onCancel() {}

        override fun onError(message: String) {}
    }

    @WorkerThread
    fun run(input: Any, listener: TaskListener) {
        //任务链传递的全局进度
        Log.d("TaskComponent", "start task!")
        // An empty list gives a total of 0, skips the loop and hands the input straight to
        // onResult.
        val totalWeight = tasks.sumOf { it.weight.toDouble() }.toFloat()
        var result: Any? = input
        val completed = Ref.FloatRef()// 已完成进度权重

        // 主循环
        for (task in tasks) {
            if (cancelled) {
                listener.onCancel()
                return
            }

            currentTask = task

            val forwardingListener = TaskProgressForwarder(task, completed, totalWeight, listener)
            // Set before execute so that the step's progress calls reach this forwarder.
            task.listener = forwardingListener

            try {
                result = task.execute(result)
                if (null == result) {
                    listener.onError("execute task:${task.taskName} error return data is null")
                    return
                }
                listener.onTaskDone(taskName = task.taskName, result)
            } catch (e: TaskCancelException) {
                listener.onCancel()
                return
            } catch (e: Exception) {
                e.printStackTrace()
                // A step may surface cancellation as some other exception, so the flag decides
                // whether it is reported as a cancel or an error.
                if (cancelled){//手动取消任务
                    listener.onCancel()
                    return
                }
                listener.onError("execute task:${task.taskName} error!errorMsg:${e.message}")
                return
            }

            // 当前任务完成，累加权重
            completed.element += task.weight
        }

        listener.onProgress(100F)
        // Non-null here, because the input is non-null and any null step result has already
        // returned.
        listener.onResult(result!!)
    }
}
