package com.pelnemex.documentscan.glide

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import com.pelnemex.documentscan.camera.CropSingleModel
import com.pelnemex.documentscan.scanner.CropPreviewActivity
import com.pelnemex.documentscan.utils.PreviewData
import com.bumptech.glide.Registry
import q3.a_2
import z2.e_2

class DSGlideModule : a_2() {
    override fun a(context: Context, glide: e_2, registry: Registry) {
        // The log tag is "PDFGlideModule", not this class name, so filter logs by that tag.
        Log.d("PDFGlideModule", "registerComponents")
        // Each call pairs one model class with Bitmap output and its own factory; a new model type
        // needs its own call.
        registry.b(
            CropSingleModel::class.java,
            Bitmap::class.java,
            CropSingleThumbnailLoader.CropSingleThumbnailFactory()
        )

        registry.b(
            PreviewData::class.java,
            Bitmap::class.java,
            PdfThumbnailLoader.PdfThumbnailFactory()
        )
        registry.b(
            CropPreviewActivity.CertModel::class.java,
            Bitmap::class.java,
            CropPreviewThumbnailLoader.CropPreviewThumbnailFactory()
        )
    }
}
