/*
 * Supplies Glide with a bitmap for a certificate crop model by running the crop synchronously
 * inside loadData and reporting the result or the failure through the callback.
 */
package app.preview.fetch

import android.graphics.Bitmap
import android.util.Log
import com.pelnemex.documentscan.scanner.CropPreviewActivity
import com.pelnemex.documentscan.utils.ScanBitmapUtils
import com.bumptech.glide.Priority
import com.bumptech.glide.load.data.DataFetcher

class CertPreviewFetcher(private val model: CropPreviewActivity.CertModel) : DataFetcher<Bitmap> {

    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in Bitmap>) {
        Log.d(TAG, "loadData index:${model.list}")
        try {
            // A null crop result is turned into an exception so it takes the same onLoadFailed
            // path as a thrown error.
            val bitmap = ScanBitmapUtils.cropToBitmap(model)
                ?: throw Exception("load data bitmap is null")
            callback.onDataReady(bitmap)
        } catch (e: Exception) {
            e.printStackTrace()
            callback.onLoadFailed(e)
        } catch (e: Error) {
            e.printStackTrace()
            callback.onLoadFailed(Exception(e.message))
        }
    }

    override fun cleanup() {

    }

    override fun cancel() {

    }

    override fun getDataClass(): Class<Bitmap> {
        return Bitmap::class.java
    }

    override fun getDataSource(): com.bumptech.glide.load.DataSource {
        return com.bumptech.glide.load.DataSource.LOCAL
    }

    companion object {
        private const val TAG = "CertPreviewFetcher"
    }
}
