/*
 * Loads the page's goods through VipProductApi into productData, while a private State feed is
 * turned into loadState for the page. The price grid reads selectedProduct and calls selectProduct
 * on a tap. The coupon amount depends on a stored flag.
 */
package shared.modules.scanner.ui.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import api.VipProductApi
import com.pelnemex.common.SpUtils
import com.pelnemex.documentscan.bean.ProductData
import com.pelnemex.documentscan.bean.ProductInfo
import com.zhy.http.okhttp.model.State
import shared.modules.common.state.LoadState
import shared.modules.scanner.ui.binder.PaymentSelection

/** The recommend VIP page's goods (api.VipProductApi), the product and pay channel picked, the coupon. */
class VipViewModel : ViewModel() {
    val productData = MutableLiveData<ProductData>()
    val loadState = MutableLiveData<LoadState>()
    val selectedProduct = MutableLiveData<ProductInfo>()
    val selectedPayment = MutableLiveData<PaymentSelection.Payment>()
    val isOverseas = MutableLiveData<Boolean>()

    /** The coupon window: three days from the first visit. */
    val couponDuration = 3 * 24 * 60 * 60 * 1000L

    private val state = MutableLiveData<State>()
    /**
     * Loading and Error map to the matching LoadState, keeping the error's message; any other
     * State counts as Success.
     */
    private val stateObserver = Observer<State> {
        loadState.value = when (it) {
            is State.Loading -> LoadState.Loading
            is State.Error -> LoadState.Error(it.errorMessage)
            else -> LoadState.Success
        }
    }

    init {
        // observeForever has no lifecycle owner, so this observer runs until onCleared removes it.
        state.observeForever(stateObserver)
    }

    fun loadProducts() = VipProductApi().getVipProduct(productData, state)

    fun selectProduct(product: ProductInfo) {
        selectedProduct.value = product
    }

    /**
     * Reads the "sp_received_key" preference and is false until true is stored there.
     */
    fun hasReceivedCoupon(context: Context) = SpUtils.getBoolean(context, "sp_received_key", false)

    /** The amount the coupon takes off a mainland price, once taken. */
    fun getCouponAmount(context: Context) =
        if (hasReceivedCoupon(context)) com.pelnemex.documentscan.ui.viewmodel.VipViewModel.COUPON_AMOUNT else 0

    override fun onCleared() = state.removeObserver(stateObserver)
}
