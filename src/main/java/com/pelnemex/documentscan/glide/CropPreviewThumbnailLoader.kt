/*
 * Lets Glide decode a Bitmap from a CropPreviewActivity.CertModel. Glide's registry calls the
 * nested factory to create the loader. It then asks handles() whether the model's first listed
 * file exists, and only then calls buildLoadData(). That method pairs an ObjectKey cache key built
 * from the model with a CertPreviewFetcher, which does the actual load.
 */
package com.pelnemex.documentscan.glide

import android.graphics.Bitmap
import android.util.Log
import app.preview.fetch.CertPreviewFetcher
import com.bumptech.glide.load.Options
import com.pelnemex.documentscan.scanner.CropPreviewActivity
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import java.io.File
import com.bumptech.glide.signature.ObjectKey

class CropPreviewThumbnailLoader : ModelLoader<CropPreviewActivity.CertModel, Bitmap> {
    //判断是否可以处理给定的model，如果为true，只会调用buildLoadData()
    override fun handles(model: CropPreviewActivity.CertModel): Boolean {
        Log.d("PDFThumbnailLoader", "handles model:${model.list}")
        // Only the first entry is checked. An empty list gives null here, so the model is rejected
        // instead of throwing.
        val it = model.list.getOrNull(0)
        return it != null && File(it.path).exists()

    }

    override fun buildLoadData(model: CropPreviewActivity.CertModel, width: Int, height: Int, options: Options): ModelLoader.LoadData<Bitmap> {
        Log.d("PDFThumbnailLoader", "buildLoadData")
        return ModelLoader.LoadData(ObjectKey(model), CertPreviewFetcher(model))
    }

    class CropPreviewThumbnailFactory : ModelLoaderFactory<CropPreviewActivity.CertModel, Bitmap> {
        override fun teardown() {}

        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<CropPreviewActivity.CertModel, Bitmap> {
            Log.d("PDFThumbnailFactory", "build")
            return CropPreviewThumbnailLoader()
        }
    }
}
