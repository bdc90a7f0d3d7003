/*
 * Hands out unique JPEG paths under a camera2 folder of the external storage root, creating the
 * folder when it is missing. lastStamp and stampSeq persist across calls and are only changed
 * under the object's lock.
 */
package util

import android.os.Environment

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

object ScanFiles {

    private val scanDir: String =
        Environment.getExternalStorageDirectory().absolutePath + File.separator + "documentscan"

    private var lastStamp = ""
    private var stampSeq = 0

    fun createPhotoFile(): File? {
        var photoFile: File? = null
        try {
            val photoFileDir = File(scanDir + File.separator + "camera2")
            if (!photoFileDir.exists()) {
                photoFileDir.mkdirs()
            }
            // Names have one-second resolution; files created in the same second get a
            // numeric suffix so each path is distinct.
            val photoFileName = synchronized(this) {
                val stamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
                // Example: the first call in a given second yields IMG_<stamp>.jpg and the second
                // yields IMG_<stamp>_1.jpg. If that name already exists on disk, the loop moves on
                // to _2, and so on.
                stampSeq = if (stamp == lastStamp) stampSeq + 1 else 0
                lastStamp = stamp
                var name = "IMG_" + stamp + (if (stampSeq > 0) "_$stampSeq" else "") + ".jpg"
                while (File(photoFileDir, name).exists()) {
                    stampSeq++
                    name = "IMG_" + stamp + "_" + stampSeq + ".jpg"
                }
                name
            }
            // Only the path is built here; the file itself appears when something writes to it.
            photoFile = File(photoFileDir.absolutePath + File.separator + photoFileName)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return photoFile
    }
}
