/*
 * Glide data fetcher that renders a preview bitmap from the image at the model's path, laid onto
 * the model's paper type, using a drawing helper owned by this fetcher.
 */
package app.preview.fetch

import android.graphics.Bitmap
import android.util.Log
import com.pelnemex.documentscan.scanner.PDFCanvasHelper
import com.pelnemex.documentscan.utils.PreviewData
import com.bumptech.glide.Priority
import com.bumptech.glide.load.data.DataFetcher

class ScannerPreviewFetcher(private val model: PreviewData) : DataFetcher<Bitmap> {
    /**
     * One helper per fetcher instance, so loads for different models never share helper state.
     */
    private val canvasHelper = PDFCanvasHelper()

    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in Bitmap>) {
        Log.d(TAG, "loadData uuid:${model.uuid}")
        try {
            // Rendering runs synchronously on whatever thread Glide calls loadData from; any
            // Exception or Error is routed to onLoadFailed below.
            val bitmap = canvasHelper.createBitmapWithPaper(model.path, model.paperType)
            Log.d(TAG, "loadData bitmap:${bitmap.width}x${bitmap.height}}")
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
        private const val TAG = "ScannerPreviewFetcher"
    }
}
