/*
 * Loads stored documents into LiveData on a worker thread, tracks which ones the user has picked
 * while in select mode, and deletes the picked ones in the background before reloading the list.
 * selectMode and selectedList are set with postValue, so they read null until the main thread
 * applies them, and each reader below handles that null.
 */
package com.pelnemex.documentscan.ui.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.annotation.WorkerThread
import app.livedata.SingleLiveEvent
import com.pelnemex.common.Thread.ThreadManager
import com.pelnemex.documentscan.bean.MyDocumentBean
import com.pelnemex.documentscan.db.AppDataBase
import com.zhy.http.okhttp.model.State

class DocumentSelectViewModel(app: Application) : AndroidViewModel(app) {

    val selectedList: MutableLiveData<MutableList<MyDocumentBean>> = MutableLiveData()
    val selectMode = MutableLiveData<Int>() // 0:查看 1:选择

    val documentList = MutableLiveData<List<MyDocumentBean>>() // 文档列表

    val loadState = MutableLiveData<State>()

    val documentSelector = SingleLiveEvent<MyDocumentBean>() // 文档选择事件


    init {
        selectMode.postValue(0)
        selectedList.postValue(mutableListOf())
    }


    /**
     * Compares counts only. Five documents with five selected gives true, and an empty list with
     * an empty selection also gives true.
     */
    fun isAllSelected(): Boolean {
        val list = documentList.value ?: return false
        val selectedList = selectedList.value ?: return false
        return list.size == selectedList.size
    }

    /**
     * Edits the held list in place, choosing add or remove by MyDocumentBean equality, then posts
     * it so observers are notified.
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

    fun isSelectMode(): Boolean {
        return selectMode.value != null && selectMode.value == 1
    }

    /**
     * Reads the stored documents, newest first, into documentList; loadState is NoData for an
     * empty table and Error when the database cannot be read.
     */
    @WorkerThread
    fun initDocumentList() {
        loadState.postValue(State.loading())
        try {
            val list = AppDataBase.instance.documentDao().getAllDocuments()
            documentList.postValue(list)
            loadState.postValue(if (list.isEmpty()) State.noData() else State.success())
        } catch (e: Exception) {
            loadState.postValue(State.error(-1, -1, e.message))
        }
    }

    /** Deletes the selected documents from the database, leaves select mode and reloads the list. */
    fun deleteSelectedDocuments() {
        // Takes a copy so that later toggles cannot change what the worker deletes. A null or
        // empty selection does nothing.
        val selected = selectedList.value?.toMutableList() ?: return
        if (selected.isEmpty()) return
        ThreadManager.getShortPool().execute {
            // Delete, leaving select mode and reload run in that order on one pool thread, which
            // also meets initDocumentList's worker-thread rule.
            AppDataBase.instance.documentDao().deleteList(selected)
            selectMode.postValue(0)
            initDocumentList()
        }
    }
}
