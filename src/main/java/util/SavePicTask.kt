/*
 * Decodes camera image bytes, optionally mirrors them horizontally, and writes the result as a
 * JPEG to a new file from ScanFiles. It then reports the path and elapsed milliseconds, or an
 * error message, through the callbacks. Because it is a () -> Unit, it runs as a plain function
 * call.
 */
package util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix

import java.io.ByteArrayOutputStream

import okio.buffer
import okio.sink

class SavePicTask(private val data: ByteArray?, private val isMirror: Boolean, private val onSuccess: (picPath: String, msg: String) -> Unit, private val onFailed: (msg: String) -> Unit) : () -> Unit {

    override fun invoke() {
        try {
            val startTime = System.currentTimeMillis()
            val photoFile = ScanFiles.createPhotoFile()
            photoFile?.let {
                // If there is no file or no data, neither callback is called.
                data?.let {
                    var bitmap = BitmapFactory.decodeByteArray(it, 0, it.size)
                    if (isMirror) {
                        val matrix = Matrix()
                        matrix.postScale(-1.0f, 1.0f)
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
                    }
                    val sink = photoFile.sink().buffer()
                    sink.use {
                        val stream = ByteArrayOutputStream()
                        // Re-encodes at quality 100, so the written bytes differ from the input
                        // bytes.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                        val bytes = stream.toByteArray()
                        sink.write(bytes)
                    }
                    onSuccess.invoke(photoFile.absolutePath.toString(), (System.currentTimeMillis() - startTime).toString())
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // A null exception message reaches onFailed as the text "null".
            onFailed.invoke(e.message.toString())
        }
    }
}
