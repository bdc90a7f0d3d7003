/*
 * Glide data fetcher that builds a bitmap from a single crop model in one synchronous step and
 * hands it, or the failure, to Glide's callback.
 */
package app.preview.fetch

import android.graphics.Bitmap
import android.util.Log
import com.pelnemex.documentscan.camera.CropSingleModel
import com.pelnemex.documentscan.utils.ScanBitmapUtils
import com.bumptech.glide.Priority
import com.bumptech.glide.load.data.DataFetcher

class PdfThumbnailFetcher(private val model: CropSingleModel) : DataFetcher<Bitmap> {

    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in Bitmap>) {
        Log.d(TAG, "loadData index:${model.path}")
        try {
            callback.onDataReady(ScanBitmapUtils.cropSingleModelToBitmap(model))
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

    /**
     * LOCAL tells Glide the bitmap was produced on the device, which Glide weighs when deciding
     * what to keep in its disk cache.
     */
    override fun getDataSource(): com.bumptech.glide.load.DataSource {
        return com.bumptech.glide.load.DataSource.LOCAL
    }

    companion object {
        private const val TAG = "PDFThumbnailFetcher"
    }
}
