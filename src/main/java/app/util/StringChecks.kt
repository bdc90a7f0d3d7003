package app.util

/** String checks of the log header. */
object StringChecks {
    /** True for null, empty or whitespace-only text. */
    @JvmStatic
    fun isBlank(text: String?): Boolean = text.isNullOrBlank()
}
