/*
 * Opens the updated privacy page from PrivacyDialog's text, titled by key_privacy_update.
 */
package com.pelnemex.documentscan.ui.dialog

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.pelnemex.documentscan.R
import web.WebPageLauncher

class PrivacyUpdateSpan(private val dialog: PrivacyDialog) : ClickableSpan(){
    override fun onClick(widget: View) {
        val s = dialog.context.getString(R.string.key_privacy_update)
        val activity = findActivity(dialog.context) ?: return
        WebPageLauncher.open(activity, s, "https://scanapp-cn.example/scanner-privacy?isapp=1", false)
    }

    /**
     * Unwraps ContextWrapper layers through baseContext until it reaches an Activity; null means
     * none was found, and onClick then does nothing.
     */
    private fun findActivity(context: Context): Activity? {
        var c: Context = context
        while (c is ContextWrapper) {
            if (c is Activity) return c
            c = c.baseContext
        }
        return null
    }

    /**
     * Without a super call the link color is not applied either, so the span keeps the text's own
     * color.
     */
    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
    }
}
