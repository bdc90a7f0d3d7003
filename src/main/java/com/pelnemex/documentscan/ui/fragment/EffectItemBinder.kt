/*
 * Binds one effect row to its sample bitmap and moves the selection between rows when a row is
 * tapped.
 */
package com.pelnemex.documentscan.ui.fragment

import androidx.recyclerview.widget.RecyclerView
import binder.BindingViewBinder
import binder.BindingViewHolder
import com.pelnemex.documentscan.databinding.EffectSelectorItemBinding
import bitmap.BitmapHolder

/** A row of the effect list: the effect's sample picture; the chosen row is selected. */
class EffectItemBinder : BindingViewBinder<BitmapHolder>(EffectSelectorItemBinding::inflate) {

    /**
     * The adapter position of the selected row; the first row is selected at the start.
     */
    var selectedPosition = 0

    override fun onBindViewHolder(vh: RecyclerView.ViewHolder?, any: Any?) {
        val binding = (vh as BindingViewHolder<*>?)?.binding as EffectSelectorItemBinding? ?: return
        val item = any as BitmapHolder? ?: return
        binding.ivEffect.setImageBitmap(item.bitmap)
        // The position is read again when the row is clicked, since the row may have moved since
        // it was bound.
        val position = vh!!.bindingAdapterPosition
        binding.root.isSelected = position == selectedPosition
        binding.root.setOnClickListener {
            val old = selectedPosition
            selectedPosition = vh.bindingAdapterPosition
            // Both the old row and the new row are redrawn, so only one row shows as selected.
            adapter.notifyItemChanged(old)
            adapter.notifyItemChanged(selectedPosition)
        }
    }
}
