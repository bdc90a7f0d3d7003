/*
 * Lets the back key answer the SSL error dialog: on the key's release it cancels the wrapped
 * handler and dismisses the dialog, returning true so the key is consumed; other keys and presses
 * pass through.
 */
package com.pelnemex.payment.ui.activity

import android.content.DialogInterface
import android.view.KeyEvent
import android.webkit.SslErrorHandler

class SslAlertKeyListener(private val handler: SslErrorHandler) : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        var retVal = false
        if (event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            handler.cancel()
            dialog.dismiss()
            retVal = true
        }
        return retVal
    }
}
