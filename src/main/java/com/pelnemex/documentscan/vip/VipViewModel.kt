package com.pelnemex.documentscan.vip

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map

import com.pelnemex.common.LanguageUtil
import com.pelnemex.common.Thread.ThreadManager
import com.pelnemex.common.business.api.AppConfig
import com.pelnemex.payment.api.manager.ApiSessionManager
import com.pelnemex.payment.api.manager.ProductManager
import com.pelnemex.payment.bean.GoodsData
import com.dratalor.commondata.LoginDataManager
import com.dratalor.commondata.VipDataManager
import privacy.PrivacyManager
import com.zhy.http.okhttp.model.State

import app.livedata.SingleLiveEvent
import account.model.VipInfo

class VipViewModel(app: Application) : AndroidViewModel(app) {

    var selectedGoods: GoodsData? = null

    /** The signed-in user's VIP data as VipDataManager stores and posts it (status 1 closes the page). */
    val dialogState: MutableLiveData<VipInfo> = VipDataManager.liveData

    /**
     * This default matches the first goods slot, which the click listener also maps to SIX_YEAR.
     */
    var payGoodsType = VipActivity.PayGoodsType.SIX_YEAR

    val requestState = MutableLiveData<State>()

    val refreshEvent = SingleLiveEvent<Boolean>()

    //点击购买事件
    val payTrigger = SingleLiveEvent<Boolean>()

    //是否可以购买
    val canBuy = MutableLiveData(true)

    //获取商品信息
    fun refreshProduct() {
        val productManager = ProductManager
        // This is read before loadProducts runs, so canBuy below uses the product held before this
        // load.
        val product = productManager.currentProduct
        // Logged-out users send an empty token.
        val token = LoginDataManager.currentData?.api_token ?: ""
        ApiSessionManager.purchaseApi.token = token
        productManager.asyncLoadProducts(
            LanguageUtil.getQueryLanguage(),
            AppConfig.distribution().isOverseas()
        )
        // With no current product, canBuy keeps its last value. A buyStatus of 1 disables buying.
        // postValue is used because this runs on a pool thread from loadInBackground.
        if (null != product) {
            canBuy.postValue(product.buyStatus != 1)
        }
    }

    fun loadInBackground() {
        val pool = ThreadManager.getLongPool()
        pool.execute { refreshProduct() }
    }

    /** Posts true each time goods are loaded. */
    val goodsLoadedEvent: LiveData<Boolean> = ProductManager.productLiveData.map { true }

    /** Whether the loaded goods still offer this user the free trial (buyStatus 0). */
    val freeTrialEnabled: LiveData<Boolean> = ProductManager.productLiveData.map { it.buyStatus == 0 }

    fun loadGoodsData() = loadInBackground()

    /** Reloads the signed-in user's VIP status (saved app-wide) and posts it to dialogState. */
    fun loadVipInfo() = ThreadManager.getLongPool().execute {
        val user = LoginDataManager.currentData ?: return@execute
        if (PrivacyManager.SingletonHolder.instance.loadVip(user)) {
            VipDataManager.currentData?.let { dialogState.postValue(it) }
        }
    }
}
