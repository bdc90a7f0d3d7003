package com.pelnemex.documentscan.scanner

import android.view.View
import update.UpdateDialog

/**
 * Click listener of the maker's dialogs; kind picks the dialog and the button. Kind 11: the
 * update dialog's "later" button closes it.
 */
class DialogClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            11 -> (target as UpdateDialog).dismiss()
        }
    }
}
