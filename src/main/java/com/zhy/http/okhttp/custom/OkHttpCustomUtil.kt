/*
 * Holds the shared extra headers that the interceptor copies onto requests, plus the listeners
 * told when the client's real IP changes.
 */
package com.zhy.http.okhttp.custom

import android.util.Log
import java.util.concurrent.ConcurrentHashMap

/**
 * 描述:Okhttp定制中一些可以复用的方法提取
 */
internal object OkHttpCustomUtil {
    private const val TAG = "OkHttpCustomUtil"

    val ipListeners: MutableList<(String) -> Unit> by lazy {
        mutableListOf()
    }

    /**
     * A concurrent map, since it is written here and read by the interceptor while requests run.
     */
    val headers = ConcurrentHashMap<String, String>()
    val interceptor = ExtraHeaderInterceptor

    /**
     * 更新用于请求接口的真实的IP，并通知监听者
     */
    fun updateInternetIp(internetIp: String) {
        Log.d(TAG, "internetIp = $internetIp")
        // An empty IP leaves the header as it was and notifies no one; listeners run on the
        // caller's thread in the order they were added.
        if (internetIp.isNotEmpty()) {
            headers["wx-real-ip"] = internetIp
            ipListeners.forEach {
                it(internetIp)
            }
        }
    }
}
