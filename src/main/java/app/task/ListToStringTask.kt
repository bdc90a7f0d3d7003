/*
 * Unwraps a list to its first element as a String, and throws TaskException when the list is empty
 * or that element is null.
 */
package app.task

import com.pelnemex.documentscan.task.TaskException

class ListToStringTask: OcrTask<Any?, Any?>() {
    override val taskName: String
        get() = "ListToStringTask"
    override val weight: Float
        get() = 0.01f

    override fun execute(data: Any?): Any? {
        val result = (data as List<*>).getOrNull(0) as String?
        return result ?: throw TaskException("ListToStringTask error")
    }
}
