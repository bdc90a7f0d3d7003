/*
 * Keeps one process-wide list of login listeners and calls each of them with a Serializable record
 * of the latest login. Callers add and remove listeners directly on the public list.
 */
package com.pelnemex.account.manager

import androidx.annotation.MainThread
import java.io.Serializable

/**
 * 通知主程序用户最近登录的信息
 */
object LastLoginNotifyManager {
    //通知回调监听
    @JvmField
    val listeners: MutableList<OnLastLoginListener> = ArrayList()

    /**
     * 通知
     *
     * @param info 通知数据载体
     */
    @JvmStatic
    fun notifyListeners(info: UserShortInfo) {
        // Listeners run in the order they were added, on the caller's thread. The list must not
        // change while this loop runs.
        for (listener in listeners) {
            listener.onLastLogin(info)
        }
    }

    /**
     * 登录监听
     */
    interface OnLastLoginListener {
        /**
         * 返回登录信息
         *
         * @param info 用户信息
         */
        @MainThread
        fun onLastLogin(info: UserShortInfo)
    }

    class UserShortInfo(
        val apiToken: String,
        val url: String,
        val name: String,
        val account: String,
        val loginMethod: String,
    ) : Serializable
}
