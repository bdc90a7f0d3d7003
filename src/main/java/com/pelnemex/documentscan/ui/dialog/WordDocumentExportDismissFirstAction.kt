/*
 * A () -> Unit callback that hides the Word export fragment's loading indicator, the same as the
 * Second variant.
 */
package com.pelnemex.documentscan.ui.dialog

/**  文档转Word   隐藏加载对话框
 */
class WordDocumentExportDismissFirstAction(private val dialog: WordDocumentExportDialogFragment) : () -> Unit {
    override fun invoke() {
        dialog.dismissLoadingDialog()

    }
}
