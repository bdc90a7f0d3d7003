/*
 * Share click handler for the PDF export dialog. It runs OcrTextRunnable on the short pool behind
 * a loading dialog, unless the VIP gate sends the user to VipActivity and closes the dialog.
 */
package com.pelnemex.documentscan.ui.dialog

import android.view.View
import com.pelnemex.common.Thread.ThreadManager
import com.pelnemex.documentscan.databinding.DialogFragmentExportPdfBinding
import com.pelnemex.documentscan.vip.VipActivity
import com.dratalor.commondata.VipDataManager

class SharePdfClickListener(
    private val enableFileName: Boolean,
    private val picList: List<String>,
    private val dialog: ExportPdfDialog,
    private val filterList: List<Int>,
    private val binding: DialogFragmentExportPdfBinding,
) : View.OnClickListener {

    override fun onClick(view: View) {

        // A non-member gets through only with enableFileName set and a single page. For example, a
        // non-member with 3 pages is sent to VipActivity.
        if (VipDataManager.currentData?.status != 1 && (!enableFileName || picList.size > 1)) {
            VipActivity.start(view.context, "share_limit")
            dialog.dismiss()
        } else {
            dialog.showLoadingDialog("",false)
            ThreadManager.getShortPool().execute(
                OcrTextRunnable(enableFileName, dialog, picList, filterList, binding, view)
            )
        }
    }
}
