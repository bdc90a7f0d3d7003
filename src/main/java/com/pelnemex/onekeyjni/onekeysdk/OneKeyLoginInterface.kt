package com.pelnemex.onekeyjni.onekeysdk

import android.app.Activity
import android.app.Application

import uiconfig.UIConfig

/**
 * SDK entry points. Callbacks may be null. startLogin receives both portrait and landscape
 * UIConfig along with the landscape flag.
 */
interface OneKeyLoginInterface {

    /**
     * 初始化
     * @param application Application
     * @param callback OneKeyLoginCallback?
     */
    fun initSDK(application: Application, callback: OneKeyLoginCallback?)

    /**
     * 预取号
     * @param callback OneKeyLoginCallback?
     */
    fun loginPrepare(callback: OneKeyLoginCallback?)

    /**
     * 启动页面
     * @param landscape Boolean
     * @param landPort UIConfig
     * @param landLscape UIConfig
     * @param callback OneKeyLoginCallback?
     */
    fun startLogin(
        activity: Activity,
        landscape: Boolean,
        landPort: UIConfig,
        landLscape: UIConfig,
        callback: OneKeyLoginCallback?
    )

    /**
     * 关闭页面
     */
    fun finishActivity()

}
