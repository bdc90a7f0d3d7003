/*
 * Run by androidx.startup, it stores the application context and then starts loading the login,
 * VIP and global data. If the context does not resolve to an Application, nothing is set or
 * loaded.
 */
package com.dratalor.commondata

import android.app.Application
import android.content.Context
import android.util.Log
import androidx.startup.Initializer
import com.dratalor.commondata.CommonDataManager

class CommonDataInitializer : Initializer<Any?> {
    // context是全局的
    override fun create(context: Context): Any {
        val application = context.applicationContext
        val app = if (application is Application) application else null

        // 设置context，并预初始化数据
        app?.let {  it ->
            CommonDataManager.context = it.applicationContext
            Log.d("CommonDataApplication", "init over!")
            LoginDataManager.init()
            VipDataManager.init()
            GlobalDataManager.init()
        }

        // 返回CommonDataManager实例
        return CommonDataManager.instance
    }

    /**
     * The list is empty, so no other initializer is forced to run first.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> = ArrayList()
}
