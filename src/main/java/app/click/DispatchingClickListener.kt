package app.click

import android.app.Dialog
import android.view.View
import com.pelnemex.documentscan.ui.dialog.LoadingDialog

/**
 * One click listener for several dialogs; type picks the action and the type of target.
 * 0: cancel of PasswordEditorDialog (closes it). 3: cancel of LoadingDialog (closes it and tells
 * its callback).
 */
class DispatchingClickListener(private val target: Any, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> (target as Dialog).dismiss()
            3 -> {
                val dialog = target as LoadingDialog
                dialog.dismiss()
                dialog.callback?.onCancel()
            }
        }
    }
}
