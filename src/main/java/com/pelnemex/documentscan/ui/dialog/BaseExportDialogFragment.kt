/*
 * Bottom-sheet base for the export dialogs. It fixes the dialog style before creation, then on
 * start stretches the window to full width, pins it to the bottom and lets it draw behind the
 * system bars. Subclasses share one loading dialog through showLoadingDialog and
 * dismissLoadingDialog, and both do nothing once the host activity is finishing or destroyed.
 */
package com.pelnemex.documentscan.ui.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.view.ViewCompat
import androidx.fragment.app.DialogFragment
import com.pelnemex.documentscan.R

open class BaseExportDialogFragment : AppCompatDialogFragment() {

    /**
     * Created on the first show and reused after that, so each fragment keeps at most one loading
     * dialog.
     */
    private var loadingDialog: LoadingDialog? = null
    open fun showLoadingDialog(content: String? = "", cancelable: Boolean = false, cancelableTouchOutside: Boolean = false) {
        activity?.let {
            if (!it.isFinishing && !it.isDestroyed) {
                if (loadingDialog == null) {
                    loadingDialog = LoadingDialog(it)
                }
                loadingDialog?.setCancelable(false)
                loadingDialog?.showLoading("",false)
            }
        }
    }

    fun dismissLoadingDialog() {
        activity?.let {
            if (!it.isFinishing && !it.isDestroyed) {
                loadingDialog?.dismiss()
            }
        }
    }

    /**
     * setStyle has to run before super.onCreate, because the style is read when the dialog is
     * built; the method is final so subclasses cannot change that order.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.PDFDocScan_BottomDialog)
        super.onCreate(savedInstanceState)
    }

    final override fun onStart() {
        super.onStart()

        dialog?.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            decorView.systemUiVisibility = decorView.systemUiVisibility or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            // The listener replaces the decor view's own inset handling and hands the insets back
            // untouched, so the bottom sheet can sit under the navigation bar.
            ViewCompat.setOnApplyWindowInsetsListener(decorView) { _, insets -> insets }
        }
    }
}
