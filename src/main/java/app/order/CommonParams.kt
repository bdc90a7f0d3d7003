/*
 * Fills request maps with product id, language and region, and copies string maps into Gson
 * JsonObjects for request bodies. addCommonParams writes into the caller's map and returns that
 * same map.
 */
package app.order

import com.pelnemex.common.LocalEnvUtil
import com.pelnemex.common.business.api.AppConfig
import com.google.gson.JsonObject
import global.AppGlobals

object CommonParams {

    @JvmStatic
    fun addCommonParams(map: MutableMap<String, String?>): MutableMap<String, String?> {
        val proId = AppGlobals.ProductIdProvider.instance.getProId()
        map["product_id"] = proId
        val language = LocalEnvUtil.getLanguage()
        // An empty language falls back to "en".
        map["language"] = if (language.isEmpty()) "en" else language
        var region: String?
        if (AppConfig.distribution().isMainland) {
            region = "cn"
        } else {
            val country = LocalEnvUtil.getCountry()
            region = "us"
            if ("cn" != country && !country.isNullOrEmpty()) {
                region = country
            }
        }
        map["region"] = region
        return map
    }


    @JvmStatic
    fun putMapIntoJson(json: JsonObject, map: Map<String, String?>?) {
        if (map == null) return
        for (entry in map.entries) {
            // A null value is stored as JSON null instead of skipping the key.
            json.addProperty(entry.key, entry.value)
        }
    }

    @JvmStatic
    fun mapToJson(map: Map<String, String?>?): JsonObject{
        val json = JsonObject()
        // A null map yields an empty object, never null.
        if (map == null) return json
        for (entry in map.entries) {
            json.addProperty(entry.key, entry.value)
        }
        return json
    }
}
