package payapi

import app.order.CommonParams
import com.google.gson.JsonObject
import com.pelnemex.common.business.api.AppConfig
import com.pelnemex.payment.api.remote.TransactionsApiPlaceOrderCallback
import com.pelnemex.payment.bean.TransactionBean
import com.zhy.http.okhttp.api.BaseApi
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import pc.g_2
import pc.h_2

/** Base of the payment server's APIs: its host, the common params (product, language, region). */
open class BaseQueryApi : BaseApi() {
    override fun getHostUrl(): String = AppConfig.getCommonHost()

    override fun getDefaultParams(): MutableMap<String, String> {
        val map = LinkedHashMap<String, String>()
        CommonParams.addCommonParams(LinkedHashMap()).forEach { (k, v) -> if (v != null) map[k] = v }
        return map
    }
}

/** The POST side of the payment server uses the same host and params. */
typealias BasePostApi = BaseQueryApi

/** The product/goods API; [token] is the signed-in user's API token. */
class PurchaseApi : BaseQueryApi() {
    var token: String? = null

    override fun getHeader(): MutableMap<String, String> = super.getHeader().also { map ->
        token?.takeIf { it.isNotEmpty() }?.let { map["Authorization"] = "Bearer $it" }
    }
}

/** Creates transactions (POST /v2/transactions) with the user's [token]. */
class TokenStore : BaseQueryApi() {
    var token: String? = null

    override fun getHeader(): MutableMap<String, String> = super.getHeader().also { map ->
        token?.takeIf { it.isNotEmpty() }?.let { map["Authorization"] = "Bearer $it" }
    }

    /** Blocking: creates a transaction for the goods request and returns it. */
    fun createTransaction(request: JsonObject): TransactionBean {
        getDefaultParams().forEach { (k, v) -> if (!request.has(k)) request.addProperty(k, v) }
        val url = getHostUrl() + "/v2/transactions"
        val body = handleRequest(url, "POST", request.toString())
        val call = h_2(g_2(url, HashMap(), getHeader(), body, "application/json; charset=utf-8".toMediaTypeOrNull()))
        return BaseApi.a(call.b(), TransactionBean::class.java, TransactionsApiPlaceOrderCallback(this))
    }

    fun createOrder(request: JsonObject): TransactionBean = createTransaction(request)
}
