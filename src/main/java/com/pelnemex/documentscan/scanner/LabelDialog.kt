package com.pelnemex.documentscan.scanner

import android.app.Activity
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

/** A short notice in a dialog with one OK button. */
object LabelDialog {
    @JvmStatic
    fun show(activity: Activity, @StringRes message: Int) {
        AlertDialog.Builder(activity).setMessage(message).setPositiveButton(android.R.string.ok, null).show()
    }
}
