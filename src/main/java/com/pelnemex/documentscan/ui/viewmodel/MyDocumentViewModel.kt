package com.pelnemex.documentscan.ui.viewmodel

import android.app.Application
import androidx.annotation.WorkerThread
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.pelnemex.documentscan.bean.MyDocumentBean
import com.pelnemex.documentscan.db.AppDataBase
import com.zhy.http.okhttp.model.State

/** The stored documents of the documents tab, the selection and the list's mode (normal/select). */
class MyDocumentViewModel(app: Application) : AndroidViewModel(app) {

    val documents = MutableLiveData<MutableList<MyDocumentBean>>()

    val selectedDocuments = MutableLiveData<MutableList<MyDocumentBean>>(ArrayList())

    val state = MutableLiveData<State>()

    val model = MutableLiveData(MODEL_NORMAL)

    /** Reads every stored document, newest first; an empty table gives the NoData state. */
    @WorkerThread
    fun loadDocuments() {
        state.postValue(State.loading())
        val list = AppDataBase.instance.documentDao().getAllDocuments().toMutableList()
        documents.postValue(list)
        state.postValue(if (list.isEmpty()) State.noData() else State.success())
    }

    fun toggle(document: MyDocumentBean) {
        val selected = selectedDocuments.value?.toMutableList() ?: ArrayList()
        if (!selected.remove(document)) selected.add(document)
        selectedDocuments.value = selected
    }

    /** Deletes the selected documents from the database and shows what remains. */
    @WorkerThread
    fun deleteDocuments(selected: List<MyDocumentBean>, all: MutableList<MyDocumentBean>) {
        AppDataBase.instance.documentDao().deleteList(selected.toMutableList())
        all.removeAll(selected)
        selectedDocuments.postValue(ArrayList())
        model.postValue(MODEL_NORMAL)
        documents.postValue(all)
        state.postValue(if (all.isEmpty()) State.noData() else State.success())
    }

    companion object {
        const val MODEL_NORMAL = 0
        const val MODEL_SELECT = 1
    }
}
