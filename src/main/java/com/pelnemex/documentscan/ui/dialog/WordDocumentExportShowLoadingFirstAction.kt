/*
 * A () -> Unit callback that shows the Word export loading indicator with an empty message and
 * false.
 */
package com.pelnemex.documentscan.ui.dialog

/**  文档转Word   显示加载对话框
 */
class WordDocumentExportShowLoadingFirstAction(private val dialog: WordDocumentExportDialogFragment) : () -> Unit {
    override fun invoke() {
        dialog.showLoadingDialog("", false)

    }
}
