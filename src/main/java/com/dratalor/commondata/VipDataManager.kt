/*
 * Stores VipInfo under the key vipData through BaseDataManager. init fills currentData from the
 * file, with the old SharedPreferences string as the read default. clear wipes memory, file and
 * LiveData.
 */
package com.dratalor.commondata

import account.model.VipInfo
import android.content.Context.MODE_PRIVATE
import com.google.gson.Gson
import task.TaskRunner
import java.io.File

/**
 * 存储VIP信息
 */
object VipDataManager : BaseDataManager<VipInfo>("vipData") {

    @JvmStatic
    val instance: VipDataManager get() = this

    /**
     * Stays null until init's background read finishes or saveData is called.
     */
    val vipInfo: VipInfo? get() = currentData

    fun clear() = clearData()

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
                    Gson().fromJson(json, VipInfo::class.java)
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
