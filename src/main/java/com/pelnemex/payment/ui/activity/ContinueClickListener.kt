/*
 * Answers the SSL error dialog's positive button by telling the wrapped SslErrorHandler to proceed
 * despite the certificate error.
 */
package com.pelnemex.payment.ui.activity

import android.content.DialogInterface
import android.webkit.SslErrorHandler

/**
 * 继续点击监听器
 */
class ContinueClickListener(private val handler: SslErrorHandler) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        handler.proceed()
    }
}
