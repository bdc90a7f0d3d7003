/*
 * Inflates the binding once and drives the dialog through TitledStateListener: start shows it,
 * stop dismisses it, isReady tells whether it is showing, and setEnabled sets whether the back key
 * can cancel it.
 */
package dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import app.ui.TitledStateListener
import com.dratalor.account.main.databinding.WxaccountDialogLoadingBinding
import com.pelnemex.documentscan.R

/**
 * The loading dialog of the account screens: a progress bar, an optional title and an optional
 * cancel button (which closes it).
 */
class LoadingDialog(context: Context) : Dialog(context, R.style.PDFDocScan_LoadingDialog), TitledStateListener {

    val viewBinding: WxaccountDialogLoadingBinding = WxaccountDialogLoadingBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(viewBinding.root)
        setCanceledOnTouchOutside(false)
        // Cancel only closes the dialog and tells no listener, unlike ConfirmDialog's cancel.
        viewBinding.tvCancel.setOnClickListener { dismiss() }
    }

    override fun start() = show()

    override fun isReady(): Boolean = isShowing

    override fun stop() = dismiss()

    override fun setEnabled(enabled: Boolean) = setCancelable(enabled)

    override fun setTitle(title: String) {
        // An empty title hides the text view, so only the progress bar is left.
        viewBinding.tv.visibility = if (title.isEmpty()) View.GONE else View.VISIBLE
        viewBinding.tv.text = title
    }
}
