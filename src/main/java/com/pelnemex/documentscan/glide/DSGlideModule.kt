/*
 * Registers the app's three custom model loaders with Glide, so each model type can be passed
 * straight to a Glide request and decoded to a Bitmap. Glide calls registerComponents while it
 * initializes. Each append ties one model class to the factory whose loader handles it.
 */
package com.pelnemex.documentscan.glide

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import com.pelnemex.documentscan.camera.CropSingleModel
import com.pelnemex.documentscan.scanner.CropPreviewActivity
import com.pelnemex.documentscan.utils.PreviewData
import com.bumptech.glide.Registry
import com.bumptech.glide.Glide
import com.bumptech.glide.module.AppGlideModule

class DSGlideModule : AppGlideModule() {
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        Log.d("PDFGlideModule", "registerComponents")
        registry.append(
            CropSingleModel::class.java,
            Bitmap::class.java,
            CropSingleThumbnailLoader.CropSingleThumbnailFactory()
        )

        registry.append(
            PreviewData::class.java,
            Bitmap::class.java,
            PdfThumbnailLoader.PdfThumbnailFactory()
        )
        // Append adds this factory after any loaders already registered for the same model and
        // data classes.
        registry.append(
            CropPreviewActivity.CertModel::class.java,
            Bitmap::class.java,
            CropPreviewThumbnailLoader.CropPreviewThumbnailFactory()
        )
    }
}
