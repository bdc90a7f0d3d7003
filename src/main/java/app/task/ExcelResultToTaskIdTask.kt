/*
 * Pipeline step that unwraps an ExcelImagesTaskResult and passes on only its taskId; other input
 * throws ClassCastException.
 */
package app.task

class ExcelResultToTaskIdTask: OcrTask<Any?, Any?>() {
    override val taskName: String
        get() = "ExcelResultToTaskIdTask"
    override val weight: Float
        get() = 0.01f

    override fun execute(data: Any?): Any? {
        return (data as DownImagesAndCombineTask.ExcelImagesTaskResult).taskId
    }
}
