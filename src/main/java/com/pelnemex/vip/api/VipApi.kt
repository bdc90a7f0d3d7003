/*
 * Fetches VIP information with a blocking HTTP call and supplies BaseApi's hooks for default
 * parameters, headers and host. getVipInfo builds a region parameter, runs it through
 * combineParams, adds getHeader's headers, executes the call and passes the response to BaseApi.a
 * with a VipInfoPostDataHandler bound to this api. Set bearerToken before the call for the
 * Authorization header to be sent.
 */
package com.pelnemex.vip.api

import android.os.Build
import android.text.TextUtils
import android.util.Log
import androidx.annotation.WorkerThread
import auth.AuthHelper
import com.pelnemex.common.DeviceUtil
import com.pelnemex.common.LocalEnvUtil
import com.pelnemex.common.business.api.AppConfig
import com.zhy.http.okhttp.api.BaseApi
import com.zhy.http.okhttp.api.WXNetworkException
import app.config.VipUrls
import http.HttpCall
import http.HttpRequest
import account.model.VipInfo
import privacy.PrivacyManager
import java.io.IOException

class VipApi : BaseApi {
    private val TAG = VipApi::class.java.simpleName
    /**
     * getHeader reads this on every request; null or empty means no Authorization header is sent.
     */
    var bearerToken: String? = null

    constructor()

    /**
     * 获取VIP信息
     * 此方法同步阻塞当前线程，请勿在UI线程或协程协程上调用，请在工作线程调用
     * @throws IOException 网络请求异常
     * @return VipInfo
     */
    @WorkerThread
    @Throws(WXNetworkException::class, IOException::class)
    fun getVipInfo(): VipInfo {
        val params = LinkedHashMap<String, String>().apply {
            // Mainland builds always send cn; other builds use the device country, replacing cn or
            // an empty value with us, so jp stays jp and cn becomes us.
            val region = if (AppConfig.distribution().isMainland) {
                "cn"
            } else {
                val countryCode = LocalEnvUtil.getCountry()
                if ("cn" == countryCode || countryCode.isNullOrEmpty()) {
                    "us"
                } else {
                    countryCode
                }
            }
            this["region"] = region
        }

        // Same base as getHostUrl, with the VIP path appended.
        val url = VipUrls.getVipUrl2() + "/v2/vips"

        val list = emptyList<request.FilePart>()
        val header = getHeader()
        val combinedParams = combineParams(params)
        val httpRequest = HttpRequest(null, url, combinedParams, header, list)
        val httpCall = HttpCall(httpRequest)
        val response = httpCall.execute()
        // The handler sends the raw response and body back through this api's handleResponse, and
        // the result is cast to VipInfo.
        return BaseApi.a(response, VipInfo::class.java, VipInfoPostDataHandler(this)) as VipInfo
    }

    override fun getDefaultParams(): MutableMap<String, String> {
        val map = LinkedHashMap<String, String>()
        val deviceHash = DeviceUtil.getNewDeviceId(PrivacyManager.appContext)
        map["device_hash"] = deviceHash

        val privacyManager = PrivacyManager.SingletonHolder.instance
        val proId = if (TextUtils.isEmpty(privacyManager.userToken)) {
            AppConfig.meta().proId
        } else {
            privacyManager.userToken
        }
        // The elvis fallback keeps the product_id key present even when proId is null.
        map["product_id"] = proId ?: ""

        map["app_type"] = AppConfig.meta().buildInAppType

        var systemVersion = Build.VERSION.RELEASE
        // An empty release, or the literal text null, is sent as 0.0.
        if (systemVersion.isNullOrEmpty() || systemVersion == "null") {
            systemVersion = "0.0"
        }
        map["os_version"] = systemVersion

        map["os_name"] = Build.BRAND

        map["platform"] = "android"

        return map
    }

    override fun getHeader(): MutableMap<String, String> {
        val headerJson = "application/json; charset=UTF-8"

        val map = mutableMapOf("Content-Type" to headerJson)

        // Content-Type is sent on every request; without a token, the map holds only that entry.
        if(bearerToken.isNullOrEmpty()){
            Log.w(TAG, "token未设置，请检查参数或者自己设置拦截器")
            return map
        }

        // The emptiness check above makes the assertion hold; the local name below shadows the
        // property and holds AuthHelper.addBearer's result.
        val token = bearerToken!!
        val bearerToken: String = AuthHelper.addBearer(token)

        map["Authorization"] = bearerToken

        return map
    }

    override fun getHostUrl(): String {
        return VipUrls.getVipUrl2()
    }
}
