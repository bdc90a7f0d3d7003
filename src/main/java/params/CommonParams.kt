package params

import auth.AuthHelper
import com.google.gson.JsonObject
import com.pelnemex.common.business.api.AppConfig
import java.util.Locale

/**
 * Fields every account request carries, and the token header.
 */
object CommonParams {

    /** Adds product, platform and language to the request's parameters (given values win). */
    @JvmStatic
    fun addDefaults(params: MutableMap<String, String>) {
        params.putIfAbsent("product_id", AppConfig.meta().proId)
        params.putIfAbsent("os_name", "android")
        params.putIfAbsent("language", Locale.getDefault().language)
    }

    /** Adds the user's token as a bearer Authorization header; nothing when there is no token. */
    @JvmStatic
    fun addToken(header: MutableMap<String, String>, token: String?) {
        if (!token.isNullOrEmpty()) header["Authorization"] = AuthHelper.addBearer(token)
    }

    /** A JSON object of the map's entries; null values are left out. */
    @JvmStatic
    fun mapToJson(map: Map<String, Any?>): JsonObject {
        val json = JsonObject()
        for ((key, value) in map) {
            when (value) {
                null -> {}
                is Number -> json.addProperty(key, value)
                is Boolean -> json.addProperty(key, value)
                else -> json.addProperty(key, value.toString())
            }
        }
        return json
    }
}
