/*
 * Lets Glide decode a Bitmap from a PreviewData model. handles() accepts only models whose path
 * names an existing file. buildLoadData() keys the load by the model and delegates it to
 * ScannerPreviewFetcher. The nested factory, registered in the app's Glide module, creates a new
 * loader on each build call.
 */
package com.pelnemex.documentscan.glide

import android.graphics.Bitmap
import android.util.Log
import app.preview.fetch.ScannerPreviewFetcher
import com.bumptech.glide.load.Options
import com.pelnemex.documentscan.utils.PreviewData
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import java.io.File
import com.bumptech.glide.signature.ObjectKey

class PdfThumbnailLoader : ModelLoader<PreviewData, Bitmap> {
    //判断是否可以处理给定的model，如果为true，只会调用buildLoadData()
    override fun handles(model: PreviewData): Boolean {
        Log.d("PDFThumbnailLoader", "handles model:${model.path}")
        // When the file is missing this returns false, so Glide does not use this loader for that
        // model.
        return File(model.path).exists()
    }

    override fun buildLoadData(model: PreviewData, width: Int, height: Int, options: Options): ModelLoader.LoadData<Bitmap> {
        Log.d("PDFThumbnailLoader", "buildLoadData")
        return ModelLoader.LoadData(ObjectKey(model), ScannerPreviewFetcher(model))
    }

    class PdfThumbnailFactory : ModelLoaderFactory<PreviewData, Bitmap> {
        override fun teardown() {}

        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<PreviewData, Bitmap> {
            Log.d("PDFThumbnailFactory", "build")
            return PdfThumbnailLoader()
        }
    }
}
