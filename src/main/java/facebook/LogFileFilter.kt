/*
 * Filters file names by type: 0 accepts analysis_log_ plus digits plus .json, and any other type
 * accepts names starting with event; the companion holds both shared filters.
 */
package facebook

import java.io.File
import java.io.FilenameFilter

class LogFileFilter(val type: Int) : FilenameFilter {
    override fun accept(file: File, name: String): Boolean {
        if (type == 0) {
            // For example, analysis_log_12.json matches, but analysis_log_.json does not.
            val pattern = String.format("^%s[0-9]+.json$", *arrayOf("analysis_log_"))
            return Regex(pattern).matches(name)
        }
        return name.startsWith("event")
    }

    companion object {
        @JvmField
        val ANALYSIS_FILTER =
            LogFileFilter(0)
        @JvmField
        val EVENT_FILTER =
            LogFileFilter(1)
    }
}
