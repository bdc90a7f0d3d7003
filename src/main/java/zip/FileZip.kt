package zip

import java.io.File
import java.io.FileInputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * Writes files and folders into a zip stream. A folder is stored with its own name as the top
 * entry and its files below it, e.g. logs/app.log.
 */
object FileZip {
    @JvmStatic
    fun addFiles(paths: Array<String>, stream: ZipOutputStream) {
        for (path in paths) {
            val file = File(path)
            if (file.exists()) {
                addFile(file, file.name, stream)
            }
        }
    }

    private fun addFile(file: File, entryName: String, stream: ZipOutputStream) {
        if (file.isDirectory) {
            val children = file.listFiles() ?: return
            if (children.isEmpty()) {
                stream.putNextEntry(ZipEntry("$entryName/"))
                stream.closeEntry()
            }
            children.sortedBy { it.name }.forEach { addFile(it, "$entryName/${it.name}", stream) }
            return
        }
        stream.putNextEntry(ZipEntry(entryName))
        FileInputStream(file).use { it.copyTo(stream) }
        stream.closeEntry()
    }

    @JvmStatic
    fun finish(stream: ZipOutputStream) {
        stream.finish()
        stream.flush()
    }
}
