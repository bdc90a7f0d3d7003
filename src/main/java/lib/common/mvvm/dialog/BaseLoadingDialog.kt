package lib.common.mvvm.dialog

import android.app.Dialog
import android.content.Context
import app.ui.TitledStateListener
import com.pelnemex.documentscan.R

/** Loading dialog of the old account pages, driven by BaseActivity as a TitledStateListener. */
abstract class BaseLoadingDialog(context: Context) : Dialog(context, R.style.PDFDocScan_LoadingDialog), TitledStateListener {
    override fun start() = show()

    override fun isReady(): Boolean = isShowing

    override fun stop() = dismiss()

    override fun setEnabled(enabled: Boolean) = setCancelable(enabled)
}
