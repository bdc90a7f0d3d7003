package com.pelnemex.documentscan.glide

import android.graphics.Bitmap
import android.util.Log
import app.preview.fetch.ScannerPreviewFetcher
import c3.e_2
import com.pelnemex.documentscan.utils.PreviewData
import h3.o_2
import h3.p_2
import h3.s_2
import java.io.File
import u3.b_2

class PdfThumbnailLoader : o_2<PreviewData, Bitmap> {
    //判断是否可以处理给定的model，如果为true，只会调用buildLoadData()
    override fun a(model: PreviewData): Boolean {
        Log.d("PDFThumbnailLoader", "handles model:${model.path}")
        // Only existence is checked; a present but unreadable file still passes.
        return File(model.path).exists()
    }

    override fun b(model: PreviewData, width: Int, height: Int, options: e_2): o_2.a_2<Bitmap> {
        Log.d("PDFThumbnailLoader", "buildLoadData")
        // Both arguments receive the same model object.
        return o_2.a_2(b_2(model), ScannerPreviewFetcher(model))
    }

    class PdfThumbnailFactory : p_2<PreviewData, Bitmap> {
        override fun a(multiFactory: s_2): o_2<PreviewData, Bitmap> {
            Log.d("PDFThumbnailFactory", "build")
            // The loader holds no fields, so a new instance per build costs little.
            return PdfThumbnailLoader()
        }
    }
}
