package com.pelnemex.documentscan.ui.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.pelnemex.common.SpUtils
import com.pelnemex.documentscan.bean.ProductData
import com.pelnemex.documentscan.bean.ProductInfo
import com.zhy.http.okhttp.model.State

/** The older VIP page (ui.activity.vip.VipActivity): its goods, the product and pay channel picked, the coupon. */
class VipViewModel(application: Application) : AndroidViewModel(application) {
    val context: Context get() = getApplication()

    /** The goods, from api.VipProductApi (or the fixed list of one channel). */
    val productLiveData = MutableLiveData<ProductData>()
    val stateLiveData = MutableLiveData<State>()

    /** Posted when the coupon is taken or dropped, so the price shown follows it. */
    val couponLiveData = MutableLiveData<Boolean>()

    /** The product picked in the price grid. */
    val refreshLiveData = MutableLiveData<ProductInfo>()

    /** False when a purchase could not be started. */
    val payResultLiveData = MutableLiveData<Boolean>()
    val showHkLiveData = MutableLiveData<Boolean>()

    /** The pay channel picked: 1 Alipay, 2 WeChat Pay. */
    var payStyle = 1

    /** The coupon window: three days from the first visit. */
    val couponDuration = 3 * 24 * 60 * 60 * 1000L

    fun isCouponReceived(context: Context) = SpUtils.getBoolean(context, "sp_received_key", false)

    /** The amount the coupon takes off a mainland price, once taken. */
    fun getCouponAmount(context: Context) = if (isCouponReceived(context)) COUPON_AMOUNT else 0

    fun selectProduct(product: ProductInfo) = refreshLiveData.postValue(product)

    companion object {
        const val COUPON_AMOUNT = 10
    }
}
