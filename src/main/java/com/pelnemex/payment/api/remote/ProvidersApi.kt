/*
 * Calls payment provider endpoints under getHostUrl(): two fetch Alipay or WeChat order data for a
 * transaction id, and one posts a Google Play payment. Each method runs its URL, method and body
 * through handleRequest, sends the result as JSON with getHeader() headers, and casts the handled
 * response to its return type, throwing if that result is null or of another type.
 * ApiSessionManager.withToken sets bearerToken.
 */
package com.pelnemex.payment.api.remote

import androidx.annotation.WorkerThread
import com.pelnemex.payment.bean.WechatPayBean
import com.google.gson.JsonObject
import com.zhy.http.okhttp.api.BaseApi
import com.zhy.http.okhttp.api.WXNetworkException
import java.io.IOException
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import payapi.BasePostApi
import pc.g_2
import pc.h_2

internal class ProvidersApi : BasePostApi() {
    var bearerToken: String? = null

    /**
     * 获取支付宝支付订单信息
     */
    @Throws(WXNetworkException::class, IOException::class)
    @WorkerThread
    fun getAlipayOrder(
        transactionId: String
    ): String {
        // Starts from the default parameters and adds transaction_id; every entry becomes a string
        // property of one flat JSON object.
        val businessParams = getDefaultParams()
        businessParams["transaction_id"] = transactionId

        val bodyJson = JsonObject()
        businessParams.forEach {
            bodyJson.addProperty(it.key, it.value)
        }

        val bodyText = bodyJson.toString()

        // The lambda is invoked at once, so url is a plain String: the host followed by the path.
        val url = {
            val path = "/v2/providers/alipay/app"
            getHostUrl() + path
        }()
        return run {
            val true_body = handleRequest(url, "POST", bodyText)
            val params: HashMap<String, String> = HashMap()
            val headers = getHeader()
            g_2(url, params, headers, true_body, "application/json; charset=utf-8".toMediaTypeOrNull()).let {
                h_2(it).b().let {
                    BaseApi.a(it, String::class.java, ProvidersApiGetAlipayOrderCallback(this))
                }
            }
        } as String
    }

    /**
     * 获取微信支付订单信息
     */
    @Throws(WXNetworkException::class, IOException::class)
    @WorkerThread
    fun getWechatOrder(
        transactionId: String,
        wechatAppId: String?,
        paymentAccount: String?,
    ): WechatPayBean {
        val businessParams = getDefaultParams()
        businessParams["transaction_id"] = transactionId
        if (wechatAppId != null) {
            businessParams["wechat_app_id"] = wechatAppId
        }
        // A null or empty account falls back to a fixed default, so null and "" send the same
        // value; wechat_app_id is left out entirely when null.
        if (paymentAccount.isNullOrEmpty()) {
            businessParams["payment_account"] = "acmepay"
        } else {
            businessParams["payment_account"] = paymentAccount
        }

        val bodyJson = JsonObject()
        businessParams.forEach {
            bodyJson.addProperty(it.key, it.value)
        }

        val bodyText = bodyJson.toString()

        val url = {
            val path = "/v2/providers/wechat/app"
            getHostUrl() + path
        }()
        return run {
            val true_body = handleRequest(url, "POST", bodyText)
            val params: HashMap<String, String> = HashMap()
            val headers = getHeader()
            g_2(url, params, headers, true_body, "application/json; charset=utf-8".toMediaTypeOrNull()).let {
                h_2(it).b().let {
                    BaseApi.a(it, WechatPayBean::class.java, ProvidersApiGetWechatOrderCallback(this))
                }
            }
        } as WechatPayBean
    }

    /**
     * 上传google支付的订单
     */
    @Throws(WXNetworkException::class, IOException::class)
    @WorkerThread
    fun postGooglePayOrder(
        value: String
    ): Boolean {
        val url = {
            val path = "/v2/providers/googleplay/transactions"
            getHostUrl() + path
        }()
        return run {
            // This method passes the caller's value to handleRequest without any JSON building of
            // its own.
            val true_body = handleRequest(url, "POST", value)
            val params: HashMap<String, String> = HashMap()
            val headers = getHeader()
            g_2(url, params, headers, true_body, "application/json; charset=utf-8".toMediaTypeOrNull()).let {
                h_2(it).b().let {
                    // javaObjectType names java.lang.Boolean rather than the primitive boolean,
                    // matching the as Boolean cast.
                    BaseApi.a(it, Boolean::class.javaObjectType, ProvidersApiPostGooglePayOrderCallback(this))
                }
            }
        } as Boolean
    }

    override fun getHeader(): MutableMap<String, String> {
        return super.getHeader().also {
            // Adds Authorization only for a non-empty token: "abc" gives "Bearer abc", while null
            // or "" leaves the inherited headers as they are.
            bearerToken?.takeIf { it.isNotEmpty() }?.let { token ->
                it["Authorization"] = "Bearer $token"
            }
        }
    }
}
