package com.pelnemex.documentscan.glide

import android.graphics.Bitmap
import android.util.Log
import app.preview.fetch.PdfThumbnailFetcher
import c3.e_2
import com.pelnemex.documentscan.camera.CropSingleModel
import h3.o_2
import h3.p_2
import h3.s_2
import java.io.File
import u3.b_2

/**
 * 单页面
 */
class CropSingleThumbnailLoader : o_2<CropSingleModel, Bitmap> {
    /**
     * 判断是否可以处理给定的model，如果为true，只会调用buildLoadData()
     */
    override fun a(model: CropSingleModel): Boolean {
        // This loader logs under the same "PDFThumbnailLoader" tag as the other loaders, so the
        // tag alone does not show which one ran.
        Log.d("PDFThumbnailLoader", "handles model:${model.path}")
        // A path missing on disk returns false, so no fetcher is built for it.
        return File(model.path).exists()
    }

    override fun b(model: CropSingleModel, width: Int, height: Int, options: e_2): o_2.a_2<Bitmap> {
        Log.d("PDFThumbnailLoader", "buildLoadData")
        // The model is handed over unchanged to both arguments.
        return o_2.a_2(b_2(model), PdfThumbnailFetcher(model))
    }

    class CropSingleThumbnailFactory : p_2<CropSingleModel, Bitmap> {
        override fun a(multiFactory: s_2): o_2<CropSingleModel, Bitmap> {
            Log.d("PDFThumbnailFactory", "build")
            return CropSingleThumbnailLoader()
        }
    }
}
