/*
 * Binds each GoodsData to a purchase option card, showing the name, price text and an optional
 * tag. The card is marked selected, with its shadow shown, only when the item equals the view
 * model's selectedGoods. Clicks go to VipGoodsClickListener.
 */
package com.pelnemex.documentscan.vip

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import adapter.BaseBindingAdapter
import adapter.BindingViewHolder
import com.pelnemex.documentscan.databinding.DsVipItemBinding
import com.pelnemex.payment.bean.GoodsData

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

class VipGoodsAdapter(val viewModel: VipViewModel) : BaseBindingAdapter<GoodsData>(DsVipItemBinding::inflate) {
    override fun bind(viewHolder: RecyclerView.ViewHolder, data: Any?) {
        // These are hard casts, so a holder or item of another type throws.
        val holder = viewHolder as BindingViewHolder
        val item = data as GoodsData
        val binding = holder.binding as DsVipItemBinding
        binding.tvTitle.text = item.shortName
        val df = DecimalFormat("#.##")
        val dfs = DecimalFormatSymbols()
        dfs.decimalSeparator = '.'
        df.decimalFormatSymbols = dfs
        binding.tvPrice.text = item.priceText

        binding.tvTag.visibility =
            if (item.productDesc.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.tvTag.text = item.productDesc
        // == calls GoodsData.equals, so equality decides which card is highlighted.
        binding.slAll.isSelected = viewModel.selectedGoods == item
        binding.slAll.setShadowHidden(viewModel.selectedGoods != item)
        binding.slAll.setOnClickListener(VipGoodsClickListener(this, item, holder))
    }
}
