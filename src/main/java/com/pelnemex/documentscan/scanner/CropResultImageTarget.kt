/*
 * Receives the bitmap Glide loads for a crop-result item, shows it in ivCrop and hides the loading
 * indicator; on clear it swaps in the drawable Glide passes.
 */
package com.pelnemex.documentscan.scanner

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.View
import com.pelnemex.documentscan.databinding.DsResultSingleItemBinding
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class CropResultImageTarget(private val binder: CropPreviewViewBinder, private val binding: DsResultSingleItemBinding) :
    CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        //设置图片
        Log.d("CertSingleViewBinder", "onResourceReady bitmap:${resource.width}-${resource.height}")

        // Wrapping with the context's resources gives the drawable the display density.
        binding.ivCrop.setImageDrawable(BitmapDrawable(binding.root.context.resources, resource))
        binding.ivLoading.visibility = View.GONE
    }

    /**
     * Glide may reuse the bitmap after clearing, so the view must stop showing it.
     */
    override fun onLoadCleared(errorDrawable: Drawable?) {
        binding.ivCrop.setImageDrawable(errorDrawable)
    }
}
