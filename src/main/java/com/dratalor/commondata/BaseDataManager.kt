/*
 * Keeps one value of type T in memory and mirrors it to a FileStorage entry named storageKey and
 * to a LiveData. currentData changes at once on the calling thread, while the file write and
 * LiveData post run later inside TaskRunner.run.
 */
package com.dratalor.commondata

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.dratalor.commondata.CommonDataManager
import persistence.FileStorage
import task.TaskRunner

/**
 * 通用数据存储，数据持久化到文件
 */
open class BaseDataManager<T>(val storageKey: String) {

    val storage = FileStorage()
    val liveData = MutableLiveData<T>()

    var currentData: T? = null

    fun clearData() {
        currentData = null
        TaskRunner.run {
            storage.clear(getContext(), storageKey)
            liveData.postValue(null)
        }
    }

    // 获取 Context
    fun getContext(): Context {
        // Throws until CommonDataInitializer has set CommonDataManager.context.
        return CommonDataManager.context ?: throw Exception("context is null")
    }

    fun saveData(dataInfo: T) {
        currentData = dataInfo
        TaskRunner.run {
            storage.save(getContext(), dataInfo, storageKey)
            liveData.postValue(dataInfo)
        }
    }

}
