/*
 * Stores the logged-in user's BaseUserInfo under the key loginData through BaseDataManager. init
 * fills currentData from the file, with the old SharedPreferences string as the read default.
 * logout clears memory, file and LiveData.
 */
package com.dratalor.commondata

import android.content.Context.MODE_PRIVATE
import com.google.gson.Gson
import com.dratalor.commondata.bean.BaseUserInfo
import task.TaskRunner
import java.io.File

/**
 * 存储登陆信息
 */
object LoginDataManager: BaseDataManager<BaseUserInfo>("loginData") {

    /**
     * Gives Java callers a static accessor that returns this object.
     */
    @JvmStatic
    val instance: LoginDataManager get() = this

    fun logout() = clearData()

    // 读取持久化数据
    fun init() {
        TaskRunner.run {
            val context = getContext()
            // Assigned from the background task without posting to liveData. Any read or parse
            // error leaves it null.
            currentData = try {
                // 兼容处理，以前把数据保存到了SharedPreferences
                val default = context.getSharedPreferences("wx_sp_db", MODE_PRIVATE)
                    .getString(storageKey, "") ?: ""
                val filePath = File(context.filesDir, storageKey).absolutePath
                val json = storage.read(filePath, default)
                if (!json.isNullOrEmpty()) {
                    Gson().fromJson(json, BaseUserInfo::class.java)
                } else {
                    null
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }

}
