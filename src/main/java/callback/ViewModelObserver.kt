package callback

import android.view.View
import androidx.lifecycle.Observer
import com.pelnemex.documentscan.R
import com.pelnemex.documentscan.ui.activity.vip.VipActivity

/**
 * Observers of the older VIP page's view model. Index 0: the coupon was taken or dropped, the
 * price shown follows. Index 1: showHk (true for every language but "hk") hides the coupon panel,
 * as on the recommend VIP page.
 */
class ViewModelObserver(private val activity: VipActivity, private val index: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (index) {
            0 -> showPrice(activity)
            else -> activity.viewBinding.clCoupon.visibility = if (value == true) View.GONE else View.VISIBLE
        }
    }
}

/**
 * Writes the picked product's price into the buy button: overseas the server's price text, on the
 * mainland the price (whole units) less the coupon once taken.
 */
internal fun showPrice(activity: VipActivity) {
    val product = activity.viewModel.refreshLiveData.value ?: return
    val text = if ("overseas" == activity.viewModel.productLiveData.value?.region) {
        product.price_text
    } else {
        val price = product.price?.toFloatOrNull()?.toInt() ?: 0
        "\u00A5" + (price - activity.viewModel.getCouponAmount(activity))
    }
    activity.viewBinding.tvPrice.text = text
    activity.viewBinding.tvBuyNow.text = activity.getString(R.string.key_payText) + " " + text
}
