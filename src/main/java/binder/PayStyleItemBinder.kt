/*
 * Shows one pay channel and stores the tapped channel's type in VipViewModel.payStyle, the only
 * selection state; each row compares its own type with it when bound. After a tap the whole list
 * is redrawn so the row picked before loses its check.
 */
package binder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.pelnemex.documentscan.databinding.VipPaymentItemBinding
import com.pelnemex.documentscan.ui.viewmodel.VipViewModel
import me.drakeet.multitype.ItemViewBinder

/** One pay channel row of the older VIP page (1 Alipay, 2 WeChat Pay); a tap picks it. */
class PayStyleItemBinder(private val viewModel: VipViewModel) :
    ItemViewBinder<PayStyleItemBinder.PayStyleItem, BindingViewHolder<VipPaymentItemBinding>>() {

    /**
     * type is the number compared with payStyle; nameRes is a string resource id shown as the
     * label.
     */
    class PayStyleItem(val type: Int, val nameRes: Int)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        BindingViewHolder(VipPaymentItemBinding.inflate(inflater, parent, false))

    override fun onBindViewHolder(holder: BindingViewHolder<VipPaymentItemBinding>, item: PayStyleItem) {
        val b = holder.binding
        b.tvPayment.setText(item.nameRes)
        b.ivCheckBox.isSelected = viewModel.payStyle == item.type
        b.root.setOnClickListener {
            viewModel.payStyle = item.type
            adapter.notifyDataSetChanged()
        }
    }
}
