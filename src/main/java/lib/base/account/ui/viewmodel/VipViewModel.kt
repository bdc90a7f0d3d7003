/*
 * Loads the VIP goods through VipProductApi into products and a private request state. Two
 * observers with no owner map them: each ProductData fills priceList with its personal items, and
 * each state becomes a LoadState. The page then sets a default price, which also becomes the
 * selected one.
 */
package lib.base.account.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import api.VipProductApi
import com.pelnemex.documentscan.bean.ProductData
import com.pelnemex.documentscan.bean.ProductInfo
import com.zhy.http.okhttp.model.State
import lib.base.mvvm.state.LoadState

/** The VIP action page's goods (api.VipProductApi), their price list and the price picked. */
class VipViewModel : ViewModel() {
    val products = MutableLiveData<ProductData>()
    val priceList = MutableLiveData<List<ProductInfo>>()
    val defaultPrice = MutableLiveData<ProductInfo>()
    val selectedPrice = MutableLiveData<ProductInfo>()
    val loadingState = MutableLiveData<LoadState>()

    private val state = MutableLiveData<State>()
    /**
     * Any state other than Loading, including a failed load, counts as Loaded and ends the
     * loading.
     */
    private val stateObserver = Observer<State> {
        loadingState.value = if (it is State.Loading) LoadState.Loading else LoadState.Loaded
    }
    private val productObserver = Observer<ProductData> { priceList.value = it.products?.personal.orEmpty() }

    /**
     * These observers have no lifecycle owner, so they stay attached until onCleared removes them.
     */
    init {
        state.observeForever(stateObserver)
        products.observeForever(productObserver)
    }

    fun loadVipData() = VipProductApi().getVipProduct(products, state)

    /** The price picked when the goods arrive; it is also the price selected. */
    fun setDefaultPrice(price: ProductInfo) {
        defaultPrice.value = price
        selectPrice(price)
    }

    fun selectPrice(price: ProductInfo) {
        selectedPrice.value = price
    }

    override fun onCleared() {
        state.removeObserver(stateObserver)
        products.removeObserver(productObserver)
    }
}
