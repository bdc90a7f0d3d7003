package com.pelnemex.documentscan.scanner

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import binder.BindingViewBinder
import binder.BindingViewHolder
import com.pelnemex.documentscan.databinding.DsResultSingleItemBinding
import com.bumptech.glide.Glide

class CropPreviewViewBinder :
    BindingViewBinder<CropPreviewActivity.CertModel>(DsResultSingleItemBinding::inflate) {

    override fun onBindViewHolder(
        vh: RecyclerView.ViewHolder?,
        any: Any?
    ) {

        // A row is bound only when cert is non-null with a non-empty list; otherwise the holder
        // keeps its earlier content.
        val viewHolder = vh as BindingViewHolder<DsResultSingleItemBinding>?
        val cert = any as CropPreviewActivity.CertModel?

        if (cert != null && cert.list.isNotEmpty() && viewHolder != null) {
            val binding = viewHolder.binding
            if (binding != null) {
                //设置图片
                binding.ivLoading.visibility = View.VISIBLE
                binding.ivCrop.setImageBitmap(null)
                Glide.with(binding.root.context)
                    .asBitmap()
                    .load(cert.copy())
                    .into(CropResultImageTarget(this, binding))
            }
        }
    }

}
