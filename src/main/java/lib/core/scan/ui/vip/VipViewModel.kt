/*
 * Holds the VIP page's product data, chosen price and pay channel as LiveData, and turns the
 * request's private State into LoadState. The product request writes into productData and state. A
 * forever observer maps State.Loading to Loading and any other State to Loaded.
 */
package lib.core.scan.ui.vip

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import api.VipProductApi
import com.pelnemex.documentscan.bean.ProductData
import com.pelnemex.documentscan.bean.ProductInfo
import com.zhy.http.okhttp.model.State
import lib.core.base.state.LoadState
import lib.core.scan.ui.payment.PaymentSelector

/** The recommend VIP action page's goods (api.VipProductApi), the price and pay channel picked. */
class VipViewModel : ViewModel() {
    val productData = MutableLiveData<ProductData>()
    val selectedPrice = MutableLiveData<ProductInfo>()
    val selectedPayment = MutableLiveData<PaymentSelector.Payment>()
    val loadState = MutableLiveData<LoadState>()

    private val state = MutableLiveData<State>()
    private val stateObserver = Observer<State> {
        loadState.value = if (it is State.Loading) LoadState.Loading else LoadState.Loaded
    }

    init {
        // observeForever has no lifecycle owner to end it, so onCleared must remove it.
        state.observeForever(stateObserver)
    }

    fun loadProducts() = VipProductApi().getVipProduct(productData, state)

    fun selectPrice(price: ProductInfo) {
        selectedPrice.value = price
    }

    override fun onCleared() = state.removeObserver(stateObserver)
}
