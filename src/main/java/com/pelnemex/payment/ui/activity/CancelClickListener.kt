/*
 * Answers the SSL error dialog's negative button by cancelling the wrapped SslErrorHandler, so the
 * failing page is not loaded.
 */
package com.pelnemex.payment.ui.activity

import android.content.DialogInterface
import android.webkit.SslErrorHandler

/**
 * 取消点击监听器
 */
class CancelClickListener(private val handler: SslErrorHandler) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, which: Int) {
        handler.cancel()
    }
}
