/*
 * Opens the service terms from PrivacyDialog's text through openPolicy, choosing one of two pages
 * by LocalEnvUtil.isCN().
 */
package com.pelnemex.documentscan.ui.dialog

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.pelnemex.common.LocalEnvUtil
import com.pelnemex.documentscan.R

class ServiceTermsSpan(private val dialog: PrivacyDialog) : ClickableSpan(){
    override fun onClick(widget: View) {
        val s = dialog.context.getString(R.string.key_Mine_service)
        if (LocalEnvUtil.isCN()){
            dialog.openPolicy(dialog.context, s, "https://scanapp-cn.example/scanner-terms?isapp=1")
        }else{
            dialog.openPolicy(dialog.context, s, "https://scanapp.example/scanner-terms?isapp=1")
        }
    }

    /**
     * Only the underline is removed; skipping super also leaves out the link color.
     */
    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
    }
}
