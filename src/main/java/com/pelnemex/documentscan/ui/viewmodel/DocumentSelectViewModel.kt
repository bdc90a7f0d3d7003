package com.pelnemex.documentscan.ui.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.livedata.SingleLiveEvent
import com.pelnemex.documentscan.bean.MyDocumentBean
import com.zhy.http.okhttp.model.State

class DocumentSelectViewModel(app: Application) : AndroidViewModel(app) {

    val selectedList: MutableLiveData<MutableList<MyDocumentBean>> = MutableLiveData()
    val selectMode = MutableLiveData<Int>() // 0:查看 1:选择

    val documentList = MutableLiveData<List<MyDocumentBean>>() // 文档列表

    val loadState = MutableLiveData<State>()

    val documentSelector = SingleLiveEvent<MyDocumentBean>() // 文档选择事件


    /**
     * postValue defers the write, so selectMode and selectedList read null until the main thread
     * applies it.
     */
    init {
        selectMode.postValue(0)
        selectedList.postValue(mutableListOf())
    }


    /**
     * Compares counts only; returns false while either list is still null.
     */
    fun isAllSelected(): Boolean {
        val list = documentList.value ?: return false
        val selectedList = selectedList.value ?: return false
        return list.size == selectedList.size
    }

    /**
     * Mutates the held list in place and reposts that same instance; membership uses
     * MyDocumentBean equality.
     */
    fun toggleSelection(file: MyDocumentBean) {
        val tempData = selectedList.value ?: mutableListOf()
        if (tempData.contains(file)) {
            tempData.remove(file)
        } else {
            tempData.add(file)
        }
        selectedList.postValue(tempData)
    }

    /**
     * Only mode 1 counts as selecting; null or 0 is view mode.
     */
    fun isSelectMode(): Boolean {
        return selectMode.value != null && selectMode.value == 1
    }
}
