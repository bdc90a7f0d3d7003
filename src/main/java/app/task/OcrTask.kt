/*
 * Base for steps that turn one input into one output, with a cancel flag, listener and weight.
 */
package app.task

abstract class OcrTask<T, R> {
    @Volatile
    var cancelled = false
    var listener: TaskListener? = null

    open val taskName: String
        get() = javaClass.name

    abstract fun execute(data: T): R

    open val weight: Float
        get() = 1f
}
