/*
 * Parses the IP lookup response body as JSON and stores its ip field as the real-IP header through
 * OkHttpCustomUtil.
 */
package com.zhy.http.okhttp.custom

import callback.HttpCallback
import okhttp3.Call
import org.json.JSONObject

/**
 * 描述:拿到真实的外网ip并赋值
 */
class RealIpCallback : HttpCallback() {
    override fun onSuccess(response: Any?) {
        val content = response as String
        try {
            val jsonObject = JSONObject(content)
            // A missing ip key gives an empty string, which updateInternetIp ignores, so the
            // header keeps its earlier value.
            val clientIp = jsonObject.optString("ip")
            OkHttpCustomUtil.updateInternetIp(clientIp)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onFailure(call: Call, e: Exception) {
    }
}
