/*
 * Holds the bitmap Glide decodes for a PreviewPictureFragment: it stores it on the fragment and
 * shows it in the photo view, and clearing the load leaves the view alone.
 */
package com.pelnemex.documentscan.ui.fragment

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class BitmapTarget(private val fragment: PreviewPictureFragment) : CustomTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // Stored before display so the fragment's bitmap always matches the shown image.
        fragment.bitmap = resource
        fragment.viewBinding.ivPhoto.setImageBitmap(resource)
    }

    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
