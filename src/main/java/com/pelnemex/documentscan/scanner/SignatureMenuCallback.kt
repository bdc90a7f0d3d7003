package com.pelnemex.documentscan.scanner

import android.view.View

/**
 * Runs as the signature menu starts to slide: in signature mode ([mode] 1) the menu and the
 * signature overlay show, in the other modes both are hidden.
 */
class SignatureMenuCallback(
    private val activity: SmartScanPreviewActivity,
    private val mode: Int
) : () -> Unit {
    override fun invoke() {
        val visibility = if (mode == 1) View.VISIBLE else View.GONE
        activity.viewBinding.llSignature.visibility = visibility
        activity.viewBinding.spvSignature.visibility = visibility
    }
}
