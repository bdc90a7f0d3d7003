/*
 * Confirm-dialog listener that, on confirm, removes the view model's selected documents from its
 * document list on a short background pool thread and then hands the result to updateDocument;
 * cancel does nothing.
 */
package com.pelnemex.documentscan.main

import com.pelnemex.common.Thread.ThreadManager
import dialog.ConfirmDialog
import kotlin.collections.v_2

class DocumentSaveCallback(private val activity: MainComposeActivity) : ConfirmDialog.ActionListener {
    override fun onConfirm(dialog: ConfirmDialog?) {
        activity.documentViewModel.documentList.value?.let { list ->
            val documentList = v_2.Y(list)

            // Nothing is removed when either documentList or selectedList currently holds null.
            activity.documentViewModel.selectedList.value?.let { selectedList ->
                ThreadManager.getShortPool().execute {
                    selectedList.forEach { doc ->
                        documentList.remove(doc)
                    }
                    activity.documentViewModel.updateDocument(documentList)
                }
            }
        }
    }

    override fun onCancel(dialog: ConfirmDialog?) {
    }
}
