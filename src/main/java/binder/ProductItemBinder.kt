/*
 * Binds one ProductInfo into a price cell and keeps the selection state outside itself: one
 * function reads the picked product and another records a pick. The VipViewModel constructor wires
 * these to refreshLiveData's value and selectProduct. After a pick every cell is rebound, so only
 * the cell equal to the new pick shows as selected.
 */
package binder

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.ViewGroup
import com.pelnemex.documentscan.bean.ProductInfo
import com.pelnemex.documentscan.databinding.VipPriceItemBinding
import com.pelnemex.documentscan.ui.viewmodel.VipViewModel
import me.drakeet.multitype.ItemViewBinder

/**
 * One product of the VIP price grid: name, price and struck-through original price; the picked
 * product is shown selected, and a tap picks the product.
 */
open class ProductItemBinder(
    private val selected: () -> ProductInfo?,
    private val select: (ProductInfo) -> Unit
) : ItemViewBinder<ProductInfo, BindingViewHolder<VipPriceItemBinding>>() {

    constructor(viewModel: VipViewModel) : this({ viewModel.refreshLiveData.value }, viewModel::selectProduct)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        BindingViewHolder(VipPriceItemBinding.inflate(inflater, parent, false))

    override fun onBindViewHolder(holder: BindingViewHolder<VipPriceItemBinding>, item: ProductInfo) {
        val b = holder.binding
        // The short name wins when it is non-null; otherwise the display name is shown.
        b.tvVipTitle.text = item.short_name ?: item.display_name
        b.tvVipPrice.text = item.price_text
        b.tvOriginalPrice.text = item.original_price_text
        b.tvOriginalPrice.paintFlags = b.tvOriginalPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        b.tvVipFlag.text = item.product_desc
        // Selection is by equality with the picked product, so with nothing picked no cell is
        // selected.
        b.root.isSelected = selected() == item
        b.clPrice.isSelected = b.root.isSelected
        b.root.setOnClickListener {
            select(item)
            adapter.notifyDataSetChanged()
        }
    }
}
