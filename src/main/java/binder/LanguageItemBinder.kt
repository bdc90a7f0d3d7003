package binder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.pelnemex.documentscan.bean.LanguageSelectBean
import com.pelnemex.documentscan.databinding.LanguageSelectorItemBinding
import com.pelnemex.documentscan.ui.viewmodel.ChoiceLanguageViewModel
import me.drakeet.multitype.ItemViewBinder

/**
 * One OCR language row with its check box. A tap selects the language: for handwriting
 * (viewModel.pendingChange) it replaces the selection, otherwise it is added or removed, and the
 * last selected language stays selected.
 */
class LanguageItemBinder(private val viewModel: ChoiceLanguageViewModel) :
    ItemViewBinder<LanguageSelectBean, BindingViewHolder<LanguageSelectorItemBinding>>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        BindingViewHolder(LanguageSelectorItemBinding.inflate(inflater, parent, false))

    override fun onBindViewHolder(holder: BindingViewHolder<LanguageSelectorItemBinding>, item: LanguageSelectBean) {
        val b = holder.binding
        b.tvLanguage.text = item.getShowName()
        b.ivCheckBox.isSelected = viewModel.selectedList.contains(item)
        b.root.setOnClickListener {
            val selected = viewModel.selectedList
            val next = when {
                viewModel.pendingChange -> listOf(item)
                selected.contains(item) -> if (selected.size > 1) selected - item else selected
                else -> selected + item
            }
            viewModel.updateSelectedList(next)
            adapter.notifyDataSetChanged()
        }
    }
}
