/*
 * A task run by invoking it as a function. It decodes captured image bytes, can flip them
 * horizontally, re-encodes them as JPEG and writes them to the file FileUtil gives for "camera2".
 * On success it reports the path and the elapsed milliseconds as text; any exception goes to
 * onFailed instead.
 */
package com.pelnemex.documentscan.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import java.io.ByteArrayOutputStream
import okio.buffer
import okio.sink

internal class SavePicAction(
    private val data: ByteArray?,
    private val isMirror: Boolean,
    private val onSuccess: (String, String) -> Unit,
    private val onFailed: (String) -> Unit
) : () -> Unit {
    override fun invoke() {
        try {
            val startTime = System.currentTimeMillis()
            val mPhotoFile = FileUtil.instance.getDir("camera2")
            // If the directory lookup returns null or data is null, neither callback runs.
            if (mPhotoFile != null) {
                data?.let { byte ->
                    val bitmap = BitmapFactory.decodeByteArray(byte, 0, byte.size)
                    val newBitmap = if (isMirror) {
                        val matrix = Matrix()
                        // Scaling x by -1 mirrors the image left to right. createBitmap applies
                        // this matrix with filtering turned on.
                        matrix.postScale(-1f, 1f)
                        Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
                    } else {
                        bitmap
                    }
                    val baos = ByteArrayOutputStream()
                    // The bitmap is encoded in memory as JPEG at quality 100, then written to the
                    // file in one go. use closes the file sink even when the write fails.
                    newBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos)
                    val bitmapByte = baos.toByteArray()
                    mPhotoFile.sink().buffer().use { it.write(bitmapByte) }

                    // The elapsed time covers decoding, mirroring, encoding and writing.
                    val diffTime = System.currentTimeMillis() - startTime
                    onSuccess(mPhotoFile.absolutePath, diffTime.toString())
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // When the exception has no message, toString on the null gives the text "null".
            onFailed(e.message.toString())
        }
    }
}
