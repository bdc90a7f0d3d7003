package com.pelnemex.documentscan.scanner

import com.pelnemex.common.event.LiveEventBus
import com.pelnemex.documentscan.bean.MyDocumentBean
import com.pelnemex.documentscan.db.AppDataBase

/**
 * Stores the signatures placed on the pages of [bean] once the user confirms them (run off the
 * main thread): signatures taken off the pages leave the database, the others are written with
 * their page, and the screen goes back to viewing.
 */
class SignatureConfirmCallback(
    private val activity: SmartScanPreviewActivity,
    private val bean: MyDocumentBean
) : Runnable {
    override fun run() {
        val pages = activity.viewModel.pagesLiveData.value ?: return
        val dao = AppDataBase.database.getSignatureDao()
        val kept = pages.flatMap { it.signatureList }
        dao.getSignaturesByDocumentId(bean.id)
            .filter { old -> kept.none { it.signId == old.signId } }
            .forEach { dao.delete(it) }
        pages.forEachIndexed { index, page ->
            page.signatureList.forEach {
                it.documentId = bean.id
                it.pathIndex = index
                it.bindPath = page.path
                it.signId = dao.insertSignature(it)
            }
        }
        bean.updateTime = System.currentTimeMillis()
        AppDataBase.database.getScanDataDao().updateDocument(bean)
        activity.viewModel.pendingList.clear()
        activity.viewModel.loading = false
        LiveEventBus.get().with("MainDocumentRefresh").postValue(0)
        activity.viewModel.setFuncModel(0)
    }
}
