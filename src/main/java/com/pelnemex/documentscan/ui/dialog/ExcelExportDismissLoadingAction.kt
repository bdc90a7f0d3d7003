/*
 * A () -> Unit callback that hides the Excel export dialog's loading indicator.
 */
package com.pelnemex.documentscan.ui.dialog

/**  文档转excel 隐藏加载对话框
 */
class ExcelExportDismissLoadingAction(private val dialog: ExcelExportDialog) : () -> Unit {
    override fun invoke() {
        dialog.dismissLoadingDialog()

    }
}
