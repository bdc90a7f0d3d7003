/*
 * Builds JSON request bodies for EncryptedApi subclasses from the BaseApi defaults plus
 * CommonParams, then the caller's data, with every request sent to the AuthHelper endpoint.
 */
package app.account.api

import app.network.EncryptedApi
import auth.AuthHelper
import com.google.gson.JsonObject
import params.CommonParams

open class QueryBuildingApi :EncryptedApi() {


    // 将默认参数和请求参数合并成JSON字符串
    fun buildQuery(data: Map<String, String?>?):String {
        val json = JsonObject()

        getDefaultParams().forEach { item ->
            json.addProperty(item.key,item.value)
        }
        // Caller data is added after the defaults, so a key present in both keeps the caller's
        // value. A null map throws NullPointerException, and null values are written as JSON null.
        data!!.forEach { item ->
            json.addProperty(item.key,item.value)
        }
        return json.toString()
    }

    override fun getDefaultParams(): MutableMap<String,String> {
        val params = super.getDefaultParams()
        CommonParams.addDefaults(params)
        return params
    }

    final override fun getHostUrl(): String {
        return AuthHelper.getEndpoint()
    }
}
