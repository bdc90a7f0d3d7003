/*
 * Shows a loaded bitmap in one result item. It logs the bitmap's size, wraps the bitmap in a
 * BitmapDrawable using the item's resources and sets it on the crop image view. It then removes
 * the loading indicator from the layout. Clearing the load leaves the views unchanged.
 */
package com.pelnemex.documentscan.scanner

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.View
import com.pelnemex.documentscan.databinding.DsResultSingleItemBinding
import image.ImageLoadTarget

class CropSingleViewTarget(
    val binding: DsResultSingleItemBinding
) : ImageLoadTarget<Bitmap>() {

    override fun onCleared(placeholder: Drawable?) {
    }

    override fun onResourceLoaded(resource: Bitmap) {
        Log.d(
            "CropSingleViewBinder",
            "onResourceReady bitmap:" + resource.width + '-' + resource.height
        )

        binding.ivCrop.setImageDrawable(
            BitmapDrawable(
                binding.root.context.resources,
                resource
            )
        )

        binding.ivLoading.visibility = View.GONE
    }
}
