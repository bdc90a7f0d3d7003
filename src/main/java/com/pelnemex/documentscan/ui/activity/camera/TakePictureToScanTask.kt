/*
 * Does the post-capture work for a saved camera photo on a background thread. For ID card sources,
 * it records the source path, cuts the overlay card area out with cropBitmapToIdCard, writes that
 * area as a JPEG to a new camera file, and passes the file's path to deliverResult. Other sources
 * hand the path to startImageCrop on the UI thread. Any exception is logged, and a save-failure
 * toast is posted to the UI thread.
 */
package com.pelnemex.documentscan.ui.activity.camera

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import com.pelnemex.common.util.ToastUtil
import com.pelnemex.documentscan.ui.activity.camera.CameraActivity.Companion.cropBitmapToIdCard
import com.pelnemex.documentscan.utils.FileUtil
import okio.buffer
import okio.sink
import java.io.ByteArrayOutputStream

internal class TakePictureToScanTask(
    private val path: String,
    private val activity: CameraActivity
) : () -> Unit {

    override operator fun invoke() {
        try {
            val photoFile = FileUtil.createCameraFile()
            // Nothing happens when no camera file can be created or the path is empty.
            if(photoFile != null && path.isNotEmpty()){
                if(activity.jumpSource.idScanner){
                    activity.selectedPaths.add(path)
                    val bitmap = BitmapFactory.decodeFile(path)
                    val cropBitmap = activity.cropBitmapToIdCard(bitmap)

                    photoFile.sink().buffer().use { out2 ->
                        val stream = ByteArrayOutputStream()
                        cropBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                        val array2 = stream.toByteArray()
                        out2.write(array2)
                    }

                    activity.deliverResult(photoFile.absolutePath)
                } else{
                    activity.runOnUiThread {
                        activity.startImageCrop(path)
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("CameraActivity", "takePictureToScan", e)
            activity.runOnUiThread(showSaveError(activity))
        }
    }

    companion object{
        private fun showSaveError(activity: Context) = Runnable {
            ToastUtil.showCenter(activity, "保存图片失败！")
        }
    }

}
