package callback

import androidx.lifecycle.Observer
import binder.PayStyleItemBinder
import com.pelnemex.documentscan.R
import com.pelnemex.documentscan.bean.ProductData
import com.pelnemex.documentscan.ui.activity.vip.VipActivity

/**
 * Observers of the older VIP page's view model. Index 0: goods arrived; the personal products fill
 * the price grid (the first is picked) and, on the mainland, Alipay and WeChat Pay the channel
 * list. Index 1: a product was picked; the grid and the price follow.
 */
class ViewModelObserver2(private val activity: VipActivity, private val index: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (index) {
            0 -> {
                val data = value as? ProductData ?: return
                val products = data.products?.personal ?: return
                activity.priceAdapter.items = products
                activity.priceAdapter.notifyDataSetChanged()
                activity.payStyleAdapter.items = if ("overseas" == data.region) emptyList() else listOf(
                    PayStyleItemBinder.PayStyleItem(1, R.string.pay_channel_alipay),
                    PayStyleItemBinder.PayStyleItem(2, R.string.pay_channel_wechat)
                )
                activity.payStyleAdapter.notifyDataSetChanged()
                products.firstOrNull()?.let { activity.viewModel.selectProduct(it) }
            }
            else -> {
                activity.priceAdapter.notifyDataSetChanged()
                showPrice(activity)
            }
        }
    }
}
