/*
 * ProductManager keeps the current product catalogue and publishes it through productLiveData. On
 * first access it reads a serialized ProductBean from "product.cache". asyncLoadProducts fetches
 * goods from the purchase API with a blocking GET. Both sources go through processProducts, which
 * runs the loader on the IO dispatcher. For the Google Play channel it then updates prices inside
 * GoogleClientManager.clientDoAction and re-caches the bean before applying it; otherwise it
 * applies the bean directly. applyProducts stores the bean, refreshes the four goods lists and
 * posts it to observers.
 */
package com.pelnemex.payment.api.manager

import androidx.lifecycle.MutableLiveData
import com.pelnemex.common.DeviceUtil
import com.pelnemex.common.logger.Logger
import com.pelnemex.common.storage.SerializeUtil
import com.pelnemex.payment.api.remote.ProductsApiGetGoodsCallback
import com.pelnemex.payment.bean.GoodsData
import com.pelnemex.payment.bean.ProductBean
import com.zhy.http.okhttp.api.BaseApi
import config.AppConfig
import mc.GetRequest
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.plus
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

object ProductManager {
    /**
     * MainScope runs the onEach stages, and so applyProducts, on the main dispatcher, while flowOn
     * moves only the loading blocks onto IO.
     */
    val scope = MainScope() + CoroutineName("ProductManager")
    /**
     * Holds the last bean passed to applyProducts and stays null until the first one is applied.
     */
    var currentProduct: ProductBean? = null
        private set
    /**
     * processProducts reads this when a bean is emitted, not when the load starts. A later
     * asyncLoadProducts call can therefore change how an earlier, still pending load is applied.
     */
    private var isGooglePlayChannel = false

    /**
     * If a new bean has a null category, that list keeps its previous contents instead of being
     * cleared.
     */
    private val personalGoods: ArrayList<GoodsData> = ArrayList()
    private val commercialGoods: ArrayList<GoodsData> = ArrayList()
    private val extend1Goods: ArrayList<GoodsData> = ArrayList()
    private val extend2Goods: ArrayList<GoodsData> = ArrayList()

    init {
        // A null read emits nothing. A failed read or a failed cast is caught in processProducts
        // and only logged.
        processProducts("initProducts"){
            SerializeUtil.readObject(
                AppConfig.context,
                "product.cache"
            ) as ProductBean?
        }
    }

    val productLiveData: MutableLiveData<ProductBean> = MutableLiveData()

    fun applyProducts(bean: ProductBean) {
        currentProduct = bean
        //更新全局goods
        bean.goods?.run {
            personal?.let {
                personalGoods.clear()
                personalGoods.addAll(it)
            }
            commercial?.let {
                commercialGoods.clear()
                commercialGoods.addAll(it)
            }
            extend1?.let {
                extend1Goods.clear()
                extend1Goods.addAll(it)
            }
            extend2?.let {
                extend2Goods.clear()
                extend2Goods.addAll(it)
            }
        }
        // postValue may be called off the main thread. If several beans are posted before
        // observers run, only the last one is delivered.
        productLiveData.postValue(bean)
    }

    fun asyncLoadProducts(language: String?, isGooglePlayChannel: Boolean) {
        // This is set before the load is launched so the onEach stage sees the channel of this
        // call.
        this.isGooglePlayChannel = isGooglePlayChannel
        processProducts("asyncProducts"){
            val purchaseApi = ApiSessionManager.purchaseApi
            val productId = AppConfig.Product.getProductId()
            val versionName = DeviceUtil.getVersionName(AppConfig.context)
            val params = LinkedHashMap<String, String>()
            // A null version name throws here, and the catch stage of processProducts logs that as
            // a load error.
            params["version"] = versionName!!
            if (!language.isNullOrEmpty()) {
                params["language"] = language
            }
            // For example, with host H and product id P the request goes to H/v2/products/P/goods.
            val url = purchaseApi.getHostUrl() + "/v2/products/$productId/goods"
            val request = GetRequest()
            request.url = url
            request.headers = purchaseApi.getHeader()
            request.params = purchaseApi.combineParams(params)
            // This call blocks, which is acceptable only because processProducts runs the block on
            // Dispatchers.IO.
            val response = request.build().execute()
            // parse the response body into the goods bean
            val bean = BaseApi.a(
                response,
                ProductBean::class.java,
                ProductsApiGetGoodsCallback(purchaseApi)
            ) as ProductBean?
            if (!isGooglePlayChannel) {
                // The cache is written inside the log message, so the message records the save
                // result. Google Play beans are cached later, after their prices are updated.
                Logger.d(
                    "ProductManager",
                    "cache products result: ${
                        SerializeUtil.saveObject(
                            AppConfig.context,
                            bean,
                            "product.cache"
                        )
                    }"
                )
            }
            // A null result emits nothing, so the current state is left unchanged.
            bean
        }
    }

    fun processProducts(
        log: String,
        block: () -> ProductBean?
    ) {
        flow {
            val bean = block.invoke()
            bean?.let { emit(it) }
        }.flowOn(Dispatchers.IO).catch {
            Logger.e("ProductManager", "$log get products error: ${it.message}")
        }.onEach { bean ->
            if (isGooglePlayChannel) {
                // If onFailure fires, the bean is still applied with the prices it arrived with.
                GoogleClientManager.clientDoAction(
                    maxRetries = 3,
                    block = {
                        flow {
                            //更新google商品的价格
                            bean.goods?.personal?.let {
                                // Each non-null category is passed with its own name.
                                GoogleProductHelper.updateProductPrice(
                                    this@clientDoAction,
                                    it, "personal"
                                )
                            }
                            bean.goods?.commercial?.let {
                                GoogleProductHelper.updateProductPrice(
                                    this@clientDoAction, it,
                                    "commercial"
                                )
                            }
                            bean.goods?.extend1?.let {
                                GoogleProductHelper.updateProductPrice(
                                    this@clientDoAction,
                                    it, "extend1"
                                )
                            }
                            bean.goods?.extend2?.let {
                                GoogleProductHelper.updateProductPrice(
                                    this@clientDoAction,
                                    it, "extend2"
                                )
                            }
                            // The bean is cached after the price updates, so the next startup read
                            // returns these prices.
                            Logger.d(
                                "ProductManager",
                                "queryProductGooglePrice cache products result: ${
                                    SerializeUtil.saveObject(
                                        AppConfig.context,
                                        bean,
                                        "product.cache"
                                    )
                                }"
                            )
                            emit(bean)
                        }.flowOn(Dispatchers.IO).catch {
                            // If a price update fails, the bean as it stands is still applied
                            // before the error is logged.
                            applyProducts(bean)
                            Logger.e("ProductManager", "queryProductGooglePrice error: ${it.message}")
                        }.onEach {
                            //更新UI和全局变量
                            applyProducts(
                                it
                            )
                        }.launchIn(scope)
                    },
                    onFailure = {
                        applyProducts(
                            bean
                        )
                    }
                )
            } else {
                // Outside Google Play, the bean is applied without any price query.
                applyProducts(bean)
            }
        }.launchIn(scope)
    }
}
