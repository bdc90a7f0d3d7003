/*
 * Handles a tap on a goods card: stores the selection, maps periodType to a PayGoodsType, fires
 * payTrigger and rebinds every card.
 */
package com.pelnemex.documentscan.vip

import android.view.View

import adapter.BindingViewHolder
import com.pelnemex.payment.bean.GoodsData

class VipGoodsClickListener(
    private val adapter: VipGoodsAdapter,
    private val goods: GoodsData,
    private val holder: BindingViewHolder
) : View.OnClickListener {
    override fun onClick(view: View) {
        adapter.viewModel.selectedGoods = goods
        adapter.viewModel.payGoodsType = when {
            goods.periodType == "monthly" -> VipActivity.PayGoodsType.MONTH
            goods.periodType == "daily" || goods.periodType == "weekly" -> {
                VipActivity.PayGoodsType.WEEK
            }

            else -> {
                // Any other periodType falls back to list position: the first card is SIX_YEAR and
                // later cards are YEAR.
                when (holder.layoutPosition) {
                    0 -> VipActivity.PayGoodsType.SIX_YEAR
                    else -> VipActivity.PayGoodsType.YEAR
                }
            }
        }
        adapter.viewModel.payTrigger.postValue(true)
        // Rebinding makes each card recompute its selected state.
        adapter.adapter.notifyDataSetChanged()
    }
}
