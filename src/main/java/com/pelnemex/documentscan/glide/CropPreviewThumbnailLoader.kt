package com.pelnemex.documentscan.glide

import android.graphics.Bitmap
import android.util.Log
import app.preview.fetch.CertPreviewFetcher
import c3.e_2
import com.pelnemex.documentscan.scanner.CropPreviewActivity
import h3.o_2
import h3.p_2
import h3.s_2
import java.io.File
import u3.b_2

class CropPreviewThumbnailLoader : o_2<CropPreviewActivity.CertModel, Bitmap> {
    //判断是否可以处理给定的model，如果为true，只会调用buildLoadData()
    override fun a(model: CropPreviewActivity.CertModel): Boolean {
        Log.d("PDFThumbnailLoader", "handles model:${model.list}")
        // Only the first list entry is checked, and an empty list yields false instead of
        // throwing.
        val it = model.list.getOrNull(0)
        // A missing first file rejects the whole model, even if later entries exist.
        return it != null && File(it.path).exists()

    }

    override fun b(model: CropPreviewActivity.CertModel, width: Int, height: Int, options: e_2): o_2.a_2<Bitmap> {
        Log.d("PDFThumbnailLoader", "buildLoadData")
        // The whole model, not one path, goes to the fetcher.
        return o_2.a_2(b_2(model), CertPreviewFetcher(model))
    }

    class CropPreviewThumbnailFactory : p_2<CropPreviewActivity.CertModel, Bitmap> {
        override fun a(multiFactory: s_2): o_2<CropPreviewActivity.CertModel, Bitmap> {
            Log.d("PDFThumbnailFactory", "build")
            return CropPreviewThumbnailLoader()
        }
    }
}
