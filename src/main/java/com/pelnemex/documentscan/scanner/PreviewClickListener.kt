/*
 * Routes clicks for three screens through one listener: kind picks the case, and target and
 * payload are cast to that case's types, so a mismatched pair throws ClassCastException.
 */
package com.pelnemex.documentscan.scanner

import android.view.View
import com.pelnemex.documentscan.bean.MyDocumentBean
import com.pelnemex.documentscan.databinding.ActivitySignatureBinding
import com.pelnemex.documentscan.databinding.DsActivityCropResultBinding
import com.pelnemex.documentscan.ui.activity.signature.SignatureOperationActivity

class PreviewClickListener(private val target: Any?, private val payload: Any?, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                CropPreviewActivity.onCropClick(target as CropPreviewActivity, payload as DsActivityCropResultBinding, v)
            }
            // Roles swap here: payload is the activity and target is the document.
            1 -> {
                (payload as SmartScanPreviewActivity).startCropEdit(target as MyDocumentBean)
            }
            else -> {
                // Every kind other than 0 and 1 lands here, clearing the signature pad and turning
                // the button state off.
                val binding = target as ActivitySignatureBinding
                val activity = payload as SignatureOperationActivity
                binding.writView.clear()
                activity.updateButtonState(false)
            }
        }
    }
}
