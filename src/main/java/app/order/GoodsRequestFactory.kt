/*
 * Builds the JSON body for a goods request. The body is a flat object holding goods fields, a
 * referer, the app type and the environment. It adds a nested track_info object and, optionally,
 * an extends object. Every value is sent as a string through CommonParams.mapToJson.
 */
package app.order

import com.pelnemex.common.DeviceUtil
import com.pelnemex.common.LocalEnvUtil
import com.pelnemex.common.business.api.AppConfig
import com.google.gson.JsonObject
import env.EnvProvider
import global.AppGlobals
import java.util.LinkedHashMap

/**
 * 封装请求商品参数
 */
object GoodsRequestFactory {

    @JvmStatic
    fun buildGoodsRequest(
        goodsId: String,
        quantity: Int,
        providerType: Int,
        coupon: String?,
        extras: Map<String, String?>?
    ): JsonObject {
        val appType = AppConfig.meta().appType
        val selfAttributionId = AppConfig.meta().selfAttributionId
        val appVersion = DeviceUtil.getVersionName(AppGlobals.context)
        // The referer embeds app type, version and language, e.g. apptype=x&v=0.0.0&lang=en. A
        // null version name becomes "0.0.0".
        val referer =
            "http://android.native/inline?apptype=" + appType + "&v=" + (appVersion
                ?: "0.0.0") + "&lang=" + LocalEnvUtil.getLanguage()

        val baseRequestBody = HashMap<String, String?>(12)
        baseRequestBody["goods_id"] = goodsId
        // A non-positive quantity is replaced, so 0 or -3 both become "1".
        baseRequestBody["quantity"] = if (quantity > 0) quantity.toString() else "1"
        baseRequestBody["provider_type"] = providerType.toString()
        baseRequestBody["referer"] = referer
        if (appType != null) {
            baseRequestBody["apptype"] = appType
        }
        baseRequestBody["env"] = EnvProvider.getEnv()

        // Null or empty coupons are left out entirely rather than sent blank.
        if (!coupon.isNullOrEmpty())
            baseRequestBody["coupon"] = coupon

        // LinkedHashMap keeps apptype before attribution_id in the serialised track_info.
        val trackMap = LinkedHashMap<String, String?>()
        if (appType != null) {
            trackMap["apptype"] = appType
        }
        if (selfAttributionId != null) {
            trackMap["attribution_id"] = selfAttributionId
        }

        val json = CommonParams.mapToJson(baseRequestBody)
        json.add("track_info", CommonParams.mapToJson(trackMap))
        // An empty extras map is treated like null, so no extends key appears.
        if (extras != null && extras.isNotEmpty()) {
            //扩展字段
            json.add("extends", CommonParams.mapToJson(extras))
        }
        return json
    }

}
