/*
 * Holds a map of global values in data and persists it as JSON in a file named globalPersistData.
 * init loads the map in the background, using the old SharedPreferences entry as the default for
 * the file read. savePersistData sets the map at once and writes the file later.
 */
package com.dratalor.commondata

import android.content.Context.MODE_PRIVATE
import com.google.gson.Gson
import com.dratalor.commondata.CommonDataManager
import persistence.FileStorage
import task.TaskRunner
import java.io.File

object GlobalDataManager {

    @Volatile
    var data: Map<String, Any>? = null

    val storage = FileStorage()

    const val persistKey = "globalPersistData"

    // 设置为空
    val initDefaultData: LinkedHashMap<String, Any> =
        LinkedHashMap<String, Any>()

    // 读取持久化数据
    fun init() {
        TaskRunner.run {
            val context = CommonDataManager.context ?: return@run
            val loaded: Map<String, Any>? = try {
                // 兼容处理，以前把数据保存到了SharedPreferences
                val key: String = persistKey
                val default = context.getSharedPreferences("wx_sp_db", MODE_PRIVATE)
                    .getString(key, "") ?: ""
                val filePath = File(context.filesDir, key).absolutePath
                val json =   storage.read(filePath, default)
                if (!json.isNullOrEmpty()) {
                    // Gson turns JSON numbers in an untyped Map into Double values.
                    Gson().fromJson(json, Map::class.java) as Map<String, Any>
                } else {
                    null
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            synchronized(GlobalDataManager) {
                // This keeps any map that savePersistData set while loading was still running. For
                // example, if a save runs first, data is already non-null and the loaded contents
                // are dropped.
                if (data == null) data = loaded
            }
        }
    }

    // 清除持久化的数据
    fun clearPersistData() {
        TaskRunner.run {
            val context = CommonDataManager.context ?: return@run
            // Only the file is cleared; data keeps its in-memory value.
            storage.clear(context, persistKey)
        }
    }

    // 持久化数据
    fun savePersistData(data: Map<String, Any>) {
        synchronized(GlobalDataManager) {
            this.data = data
        }
        TaskRunner.run {
            val context = CommonDataManager.context ?: return@run
            storage.save(context, data, persistKey)
        }
    }

}
