package util

import android.os.Environment

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

object ScanFiles {

    /**
     * Computed once, when the object is first used.
     */
    private val scanDir: String =
        Environment.getExternalStorageDirectory().absolutePath + File.separator + "documentscan"

    fun createPhotoFile(): File? {
        var photoFile: File? = null
        try {
            val photoFileDir = File(scanDir + File.separator + "camera2")
            if (!photoFileDir.exists()) {
                photoFileDir.mkdirs()
            }
            // Names have one-second resolution, so two files created in the same second get the
            // same path.
            val photoFileName =
                "IMG_" + SimpleDateFormat("yyyyMMdd_HHmmss")
                    .format(Date()) + ".jpg"
            photoFile = File(photoFileDir.absolutePath + File.separator + photoFileName)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        // Null only if building the path threw an exception.
        return photoFile
    }
}
