/*
 * Click handler that gates sharing on VIP status 1, and a null currentData counts as a non-member.
 * Members see the loading dialog, and an ExportPathsRunnable runs on the short pool. Everyone else
 * goes to VipActivity with the share_limit source, and the dialog closes.
 */
package com.pelnemex.documentscan.ui.dialog

import android.view.View
import com.pelnemex.common.Thread.ThreadManager
import com.pelnemex.documentscan.vip.VipActivity
import com.dratalor.commondata.VipDataManager

class ShareConfirmClickListener(
    private val dialog: ExportPdfDialog,
    private val waterMark: Boolean,
    private val picList: List<String>,
    private val filterList: List<Int>,
) : View.OnClickListener {

    override fun onClick(view: View) {
        if (VipDataManager.currentData?.status == 1) {
            dialog.showLoadingDialog("",false)
            ThreadManager.getShortPool().execute(ExportPathsRunnable(waterMark,dialog,picList,filterList,view))
        } else {
            VipActivity.start(view.context, "share_limit")
            dialog.dismiss()
        }
    }
}
