package com.pelnemex.documentscan.ui.dialog

import android.app.Activity
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.pelnemex.documentscan.R
import web.WebPageLauncher

class PrivacyUpdateSpan(private val dialog: PrivacyDialog) : ClickableSpan(){
    override fun onClick(widget: View) {
        val s = dialog.context.getString(R.string.key_privacy_update)
        WebPageLauncher.open(dialog.context as Activity, s, "https://scanapp-cn.example/scanner-privacy?isapp=1", false)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
    }
}
