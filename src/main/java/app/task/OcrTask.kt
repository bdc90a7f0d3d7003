package app.task

abstract class OcrTask<T, R> {
    /**
     * Subclasses poll this between steps; a call already running is not interrupted.
     */
    var cancelled = false
    var listener: TaskListener? = null

    open fun getTaskName(): String {
        return javaClass.name
    }

    abstract fun execute2(data: T): R

    open fun getWeight(): Float {
        return 1f
    }
}
