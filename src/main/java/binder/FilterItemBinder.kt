package binder

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.ViewGroup
import com.drakeet.multitype.ItemViewBinder
import com.pelnemex.documentscan.databinding.EffectSelectorItemBinding
import com.pelnemex.documentscan.ui.viewmodel.DocumentResultViewModel

/**
 * One cell of the filter menu: a small preview of the page with the filter applied, and its name.
 * A tap chooses the filter (the view model's selectedFilter); [selectedFilter] marks the cell shown
 * as chosen.
 */
class FilterItemBinder(private val viewModel: DocumentResultViewModel) :
    ItemViewBinder<FilterItemBinder.FilterItem, BindingViewHolder<EffectSelectorItemBinding>>() {

    /** The position of the filter shown as chosen. */
    var selectedFilter = 0

    /** A filter: its enhance mode (ScannerEngine.MODE_*), label and preview. */
    class FilterItem(val mode: Int, val name: String, val preview: Bitmap?)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        BindingViewHolder(EffectSelectorItemBinding.inflate(inflater, parent, false))

    override fun onBindViewHolder(holder: BindingViewHolder<EffectSelectorItemBinding>, item: FilterItem) {
        val b = holder.binding
        b.ivEffect.setImageBitmap(item.preview)
        b.tvEffect.text = item.name
        b.root.isSelected = holder.bindingAdapterPosition == selectedFilter
        b.root.setOnClickListener { viewModel.selectedFilter.value = holder.bindingAdapterPosition }
    }
}
