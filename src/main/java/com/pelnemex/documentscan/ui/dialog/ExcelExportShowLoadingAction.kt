/*
 * A () -> Unit callback that shows the loading indicator, passing an empty message and false.
 */
package com.pelnemex.documentscan.ui.dialog

/**  文档转excel 显示加载对话框
 */
class ExcelExportShowLoadingAction(private val dialog: ExcelExportDialog) : () -> Unit {
    override fun invoke() {
        dialog.showLoadingDialog("", false)

    }
}
