/*
 * A () -> Unit callback with the same body as the First show action: an empty message and false.
 */
package com.pelnemex.documentscan.ui.dialog

/**  文档转Word  再次 显示加载对话框
 */
class WordDocumentExportShowLoadingSecondAction(private val dialog: WordDocumentExportDialogFragment) : () -> Unit {
    override fun invoke() {
        dialog.showLoadingDialog("", false)

    }
}
