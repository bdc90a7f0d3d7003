/*
 * Routes result-screen clicks by kind, casting target and payload to what each case needs; kinds 0
 * to 2 forward to activity handlers, and any other kind shares a list of file paths from an export
 * dialog.
 */
package com.pelnemex.documentscan.scanner

import android.view.View
import com.pelnemex.common.Thread.ThreadManager
import com.pelnemex.documentscan.bean.MyDocumentBean
import com.pelnemex.documentscan.camera.TaskRunnable
import com.pelnemex.documentscan.databinding.DsActivityCropResultBinding
import com.pelnemex.documentscan.ui.activity.scan.ExcelPreviewActivity2
import com.pelnemex.documentscan.ui.dialog.WordDocumentExportDialogFragment
import com.pelnemex.documentscan.utils.FileShareUtils
import com.pelnemex.documentscan.vip.VipActivity
import com.dratalor.commondata.VipDataManager

class ResultClickListener(private val target: Any?, private val payload: Any?, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                CropPreviewActivity.onReplaceClick(target as CropPreviewActivity, payload as DsActivityCropResultBinding, v)
            }
            1 -> {
                (target as SmartScanPreviewActivity).showRenameDialog(payload as MyDocumentBean)
            }
            2 -> {
                (target as ExcelPreviewActivity2).viewBinding.tvTitle.callOnClick()
            }
            else -> {
                val list = target as List<String>
                val dialog = payload as WordDocumentExportDialogFragment
                // run makes context, dismiss and showLoadingDialog refer to the dialog.
                dialog.run {
                    val currentData = VipDataManager.instance.currentData
                    // A null current data counts as non-VIP; for example three paths with status 0
                    // open the VIP page instead of sharing.
                    if (currentData?.status != 1 && list.size > 1){
                        VipActivity.start(v.context, "share_limit")
                        dismiss()
                    }else if (list.size > 1) {
                        showLoadingDialog("", false)
                        // Several files are handled off the main thread by TaskRunnable with kind
                        // 3, behind a loading dialog.
                        ThreadManager.getShortPool().execute(TaskRunnable(dialog, list, v, 3))
                    } else {
                        // One path is shared at once; an empty list does nothing and leaves the
                        // dialog open.
                        list.getOrNull(0)?.let {
                            FileShareUtils.shareFile(context, it)
                            dismiss()
                        }
                    }
                }
            }
        }
    }
}
