/*
 * Small helpers that run a block on the main thread, check the configured app type for a fixed
 * substring, and turn a boolean into "1" or "0".
 */
package com.pelnemex.documentscan.utils

import android.content.Context

import com.pelnemex.common.HandlerUtil
import com.pelnemex.common.business.api.AppConfig

object ContextUtils {


    fun runOnMainThread(context: Context, action: () -> Unit){
        // Compares thread ids, so a caller already on the main looper runs the action at once
        // instead of posting it.
        if (Thread.currentThread().id == context.mainLooper.thread.id){
            action.invoke()
        }else{
            HandlerUtil.getMainHandler().post {
                action.invoke()
            }
        }
    }

    /**
     * 是否是华为build
     */
    fun isHuaweiBuild(): Boolean {
        return AppConfig.meta().appType.contains("huawei")
    }

    fun booleanToString(boolean: Boolean):String{
        return if (boolean) "1" else "0"
    }
}
