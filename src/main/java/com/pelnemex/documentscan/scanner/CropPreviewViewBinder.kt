/*
 * Binds a crop-result list item by loading its certificate model into the item's image through
 * Glide; each binding keeps its latest CropResultImageTarget so that a rebind can cancel the
 * earlier load first.
 */
package com.pelnemex.documentscan.scanner

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import binder.BindingViewBinder
import binder.BindingViewHolder
import com.pelnemex.documentscan.databinding.DsResultSingleItemBinding
import com.bumptech.glide.Glide
import java.util.WeakHashMap

class CropPreviewViewBinder :
    BindingViewBinder<CropPreviewActivity.CertModel>(DsResultSingleItemBinding::inflate) {

    /**
     * Latest target per binding; weak keys let an entry go once its binding is no longer
     * referenced.
     */
    private val targets = WeakHashMap<DsResultSingleItemBinding, CropResultImageTarget>()

    override fun onBindViewHolder(
        vh: RecyclerView.ViewHolder?,
        any: Any?
    ) {

        val viewHolder = vh as BindingViewHolder<DsResultSingleItemBinding>?
        val cert = any as CropPreviewActivity.CertModel?

        if (cert != null && cert.list.isNotEmpty() && viewHolder != null) {
            val binding = viewHolder.binding
            if (binding != null) {
                //设置图片
                binding.ivLoading.visibility = View.VISIBLE
                binding.ivCrop.setImageBitmap(null)
                // Clear the earlier request for this recycled binding, or its late bitmap could
                // overwrite the new item's image.
                targets[binding]?.let { Glide.with(binding.root.context).clear(it) }
                val target = CropResultImageTarget(this, binding)
                targets[binding] = target
                Glide.with(binding.root.context)
                    .asBitmap()
                    .load(cert.copy())
                    .into(target)
            }
        }
    }

}
