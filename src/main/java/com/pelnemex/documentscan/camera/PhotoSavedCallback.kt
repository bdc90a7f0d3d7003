/*
 * Finishes a camera capture by decoding the saved file, turning landscape images upright, playing
 * the shutter sound and possibly showing a thumbnail. It then rewrites the file and hands it to
 * the activity on the UI thread; capture errors are only logged.
 */
package com.pelnemex.documentscan.camera

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.util.Log
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import okio.buffer
import okio.sink
import java.io.ByteArrayOutputStream
import java.io.File

class PhotoSavedCallback(
    private val startTime: Long,
    private val file: File,
    private val activity: CameraActivity
) :
    ImageCapture.OnImageSavedCallback {
    override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
        Log.e(
            "CameraActivity",
            "onImageSaved cast time:" + (System.currentTimeMillis() - startTime) + "ms"
        )

        val bitmap: Bitmap = BitmapFactory.decodeFile(file.absolutePath)
        val degree = 90f
        var displayBitmap = bitmap
        // Only landscape bitmaps are rotated, so 4000x3000 becomes 3000x4000, while portrait or
        // square images keep their orientation.
        if (bitmap.width > bitmap.height) {
            if (degree % 360 != 0f) {
                try {
                    val matrix = Matrix()
                    matrix.postRotate(degree)
                    displayBitmap = Bitmap.createBitmap(
                        bitmap, 0, 0, bitmap.width,
                        bitmap.height, matrix, true
                    )
                } catch (e: java.lang.Exception) {
                    // If rotation fails, the unrotated bitmap is kept and still saved.
                    e.printStackTrace()
                }
            }
        }
        if (activity.isPrepare) {
            val soundPool = activity.soundPool
            // Full volume on both channels, no loop, normal playback rate.
            soundPool?.play(1, 1f, 1f, 0, 0, 1f)
        }
        // No thumbnail is shown for single-result captures, or in ID/bank card, single-picture or
        // function type 7 modes.
        if (!activity.needResult || !activity.justOne) {
            if (!activity.isIdCardOrBankCard() && !activity.isOnlySinglePic() && activity.viewModel.getFunctionType() != 7) {
                activity.runOnUiThread { activity.showCaptureThumbnail(displayBitmap) }
            }
        }
        // Overwrites the captured file with the rotated image as PNG, where quality 100 has no
        // effect.
        //convert bitmap to byteArray.
        val bao = ByteArrayOutputStream()
        displayBitmap.compress(Bitmap.CompressFormat.PNG, 100, bao)
        val bays = bao.toByteArray()

        // The buffered sink is closed by use, and the new bytes replace the file's previous
        // contents.
        file.sink().buffer().use { it.write(bays) }
        // onPictureSaved runs only after the file has been rewritten.
        activity.runOnUiThread { activity.onPictureSaved(file) }
    }

    override fun onError(exception: ImageCaptureException) {
        Log.e("CameraActivity", "onError:" + exception.message)
    }
}
