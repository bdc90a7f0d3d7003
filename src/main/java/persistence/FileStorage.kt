package persistence

import android.content.Context
import com.google.gson.Gson
import java.io.File

/**
 * Keeps one JSON document per key in a file of the app's files dir.
 */
class FileStorage {

    /** The file's text, or [default] when the file does not exist or is empty. */
    fun read(filePath: String, default: String?): String? {
        val file = File(filePath)
        val text = if (file.isFile) file.readText() else ""
        return text.ifEmpty { default }
    }

    fun save(context: Context, data: Any?, key: String) {
        val file = File(context.filesDir, key)
        val tmp = File(context.filesDir, "$key.tmp")
        tmp.writeText(Gson().toJson(data))
        if (!tmp.renameTo(file)) {
            file.writeText(tmp.readText())
            tmp.delete()
        }
    }

    fun clear(context: Context, key: String) {
        File(context.filesDir, key).delete()
        // the old SharedPreferences copy would otherwise come back on the next read
        context.getSharedPreferences("wx_sp_db", Context.MODE_PRIVATE).edit().remove(key).apply()
    }
}
