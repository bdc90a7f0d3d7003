/*
 * Lets Glide decode a Bitmap from a CropSingleModel whose path points to an existing file. The
 * factory registered by the app's Glide module creates the loader, and handles() filters out
 * models whose file is missing. buildLoadData() then hands accepted models to PdfThumbnailFetcher.
 */
package com.pelnemex.documentscan.glide

import android.graphics.Bitmap
import android.util.Log
import app.preview.fetch.PdfThumbnailFetcher
import com.bumptech.glide.load.Options
import com.pelnemex.documentscan.camera.CropSingleModel
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import java.io.File
import com.bumptech.glide.signature.ObjectKey

/**
 * 单页面
 */
class CropSingleThumbnailLoader : ModelLoader<CropSingleModel, Bitmap> {
    /**
     * 判断是否可以处理给定的model，如果为true，只会调用buildLoadData()
     */
    override fun handles(model: CropSingleModel): Boolean {
        Log.d("PDFThumbnailLoader", "handles model:${model.path}")
        return File(model.path).exists()
    }

    override fun buildLoadData(model: CropSingleModel, width: Int, height: Int, options: Options): ModelLoader.LoadData<Bitmap> {
        Log.d("PDFThumbnailLoader", "buildLoadData")
        // The key is built from the model alone, so CropSingleModel's equals and hashCode decide
        // which requests count as the same source. The requested width, height and options are not
        // passed to the fetcher.
        return ModelLoader.LoadData(ObjectKey(model), PdfThumbnailFetcher(model))
    }

    class CropSingleThumbnailFactory : ModelLoaderFactory<CropSingleModel, Bitmap> {
        override fun teardown() {}

        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<CropSingleModel, Bitmap> {
            Log.d("PDFThumbnailFactory", "build")
            return CropSingleThumbnailLoader()
        }
    }
}
