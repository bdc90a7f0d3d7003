/*
 * Binds one document row: a rounded thumbnail from the first stored image, the name, the page
 * count and the selection look. It also attaches three listeners, all built on this adapter so
 * they share its viewModel. A row tap goes to ActionClickListener type 0, a long press to
 * ItemLongClickListener, and a checkbox tap to DispatchClickListener type 0.
 */
package app.document

import androidx.recyclerview.widget.RecyclerView
import com.pelnemex.common.dp2px
import com.pelnemex.documentscan.R
import com.pelnemex.documentscan.bean.MyDocumentBean
import com.pelnemex.documentscan.databinding.DsHomePageDocumentItemBinding
import com.pelnemex.documentscan.ui.viewmodel.DocumentSelectViewModel
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import app.image.transform.RoundedCornersTransform
import binder.BindingViewBinder
import binder.BindingViewHolder

/**
 * viewModel holds the selection state that this binder reads and that the attached listeners
 * change.
 */
class DocumentItemAdapter(
    val viewModel: DocumentSelectViewModel
) : BindingViewBinder<MyDocumentBean>(DsHomePageDocumentItemBinding::inflate) {

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder?,
        data: Any?
    ) {
        // The holder must be a BindingViewHolder with a DsHomePageDocumentItemBinding, and data a
        // MyDocumentBean. Other types throw on the cast.
        with(holder as BindingViewHolder<*>) {
            val item = data as MyDocumentBean
            val binding = binding as DsHomePageDocumentItemBinding
            val context = binding.root.context
            // The page count shown below is the number of stored image paths.
            val imagePathList = MyDocumentBean.jsonToStringList(item.storageList)
            val cornerTransform = RoundedCornersTransform(8)
            // The first stored path is the thumbnail. With no paths, getOrNull passes null to
            // Glide instead of throwing.
            Glide.with(context)
                .asBitmap()
                .load(MyDocumentBean.jsonToStringList(item.storageList).getOrNull(0))
                .apply(RequestOptions().transform(cornerTransform))
                .into(binding.ivDocument)
            // A row counts as selected when selectedList contains it, and a null list counts as
            // unselected. The checkbox and the row root share this state.
            binding.ivCheckBox.isSelected = viewModel.selectedList.value?.contains(item) ?: false
            binding.root.isSelected = viewModel.selectedList.value?.contains(item) ?: false
            // Selected gives 0 left and 16dp right padding. Unselected gives 6dp left and 22dp
            // right, so the horizontal padding goes from 16dp to 28dp.
            binding.ivCheckBox.setPadding(
                if (binding.ivCheckBox.isSelected) 0 else dp2px(6),
                0,
                if (binding.ivCheckBox.isSelected) dp2px(16) else dp2px(22),
                0,
            )
            binding.tvFileName.text = item.name
            binding.tvPage.text = binding.tvPage.context.getString(R.string.document_scanner__count_page, imagePathList.size)
            // New listeners are made on each bind, so a recycled view acts on the item it now
            // shows.
            binding.root.setOnClickListener(ActionClickListener(this@DocumentItemAdapter, item, context, 0))
            binding.root.setOnLongClickListener(ItemLongClickListener(this@DocumentItemAdapter, item))
            binding.ivCheckBox.setOnClickListener(DispatchClickListener(this@DocumentItemAdapter, item, 0))
        }
    }

}
