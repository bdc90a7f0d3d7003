/*
 * Wraps the incoming String as a one-element list; non-String input throws ClassCastException.
 */
package app.task

class StringToListTask: OcrTask<Any?, Any?>() {
    override val taskName: String
        get() = "StringToListTask"
    override val weight: Float
        get() = 0.01f

    override fun execute(data: Any?): Any? {
        return listOf(data as String)
    }
}
