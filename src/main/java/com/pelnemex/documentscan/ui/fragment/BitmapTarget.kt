package com.pelnemex.documentscan.ui.fragment

import android.graphics.Bitmap

class BitmapTarget(private val fragment: PreviewPictureFragment) : s3.f<Bitmap>() {

    /**
     * Keeps the bitmap on the fragment, then displays it in ivPhoto.
     */
    override fun a(resource: Bitmap) {
        fragment.bitmap = resource
        fragment.viewBinding.ivPhoto.setImageBitmap(resource)
    }

}
