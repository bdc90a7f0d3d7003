/*
 * Delays the loading dialog and builds it as an AccountLoadingDialog. showLoadingDialog schedules
 * the parent's dialog 1000 ms later on the main thread, and hideLoadingDialog cancels that pending
 * show. A request that ends within a second never shows a dialog.
 */
package com.pelnemex.account.ui.activity

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View
import androidx.viewbinding.ViewBinding
import com.pelnemex.mvvmframework.BaseViewBindingActivity
import lib.common.account.ui.dialog.AccountLoadingDialog
import lib.common.mvvm.dialog.BaseLoadingDialog

abstract class BaseAccountActivity<T : ViewBinding> : BaseViewBindingActivity<T>() {

    /**
     * The callback swallows plain messages, but posted Runnables still run because the handler
     * dispatches them before consulting it.
     */
    private val handler: Handler = Handler(Looper.getMainLooper(), ConsumeMessageCallback())
    private var runnable: Runnable? = null

    private class ConsumeMessageCallback : Handler.Callback {
        override fun handleMessage(msg: Message): Boolean {
            return true
        }
    }

    override fun showLoadingDialog(
        message: String?,
        outsideCancel: Boolean,
        isBackCancel: Boolean
    ) {
        // Each call replaces any pending Runnable with one carrying this call's message and flags.
        runnable?.let {
            handler.removeCallbacks(it)
        }
        runnable = Runnable {
            super.showLoadingDialog(message, outsideCancel, isBackCancel)
        }
        runnable?.let {
            // Example: show at 0 ms and hide at 400 ms removes the Runnable, so no dialog appears.
            handler.postDelayed(it, 1000)
        }
    }

    override fun hideLoadingDialog() {
        // Hides any dialog already shown, then drops a still-pending show so it cannot appear
        // afterwards.
        super.hideLoadingDialog()
        runnable?.let {
            handler.removeCallbacks(it)
        }
    }

    override fun initLoadingDialog(
        message: String?,
        isCancel: Boolean,
        isShowCancelText: Boolean
    ): BaseLoadingDialog {
        val bd = AccountLoadingDialog(this)
        // Null or empty message hides the text; the divider goes INVISIBLE, keeping its space,
        // while the cancel text goes GONE.
        bd.binding.tv.visibility = if (!TextUtils.isEmpty(message)) View.VISIBLE else View.GONE
        bd.binding.tv.text = message
        bd.binding.progressBar.visibility = View.VISIBLE
        bd.binding.vDivider.visibility = if (isShowCancelText) View.VISIBLE else View.INVISIBLE
        bd.binding.tvCancel.visibility = if (isShowCancelText) View.VISIBLE else View.GONE
        return bd
    }
}
