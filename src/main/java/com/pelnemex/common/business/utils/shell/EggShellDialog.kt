/*
 * Shows a dialog with a masked text field. Pressing OK checks the entry with
 * EggShellUtils.checkPassword and starts EggShellActivity through safeStartActivity only when it
 * passes; Cancel or a wrong entry just closes the dialog.
 */
package com.pelnemex.common.business.utils.shell

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.text.InputType
import android.widget.EditText
import com.pelnemex.common.safeStartActivity

/**
 * Asks for the egg-shell password; the right one (EggShellUtils.checkPassword) opens
 * EggShellActivity.
 */
class EggShellDialog(private val context: Context) {

    fun show() {
        val input = EditText(context)
        // The password variation masks the typed characters.
        input.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        AlertDialog.Builder(context)
            .setTitle("Password")
            .setView(input)
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                if (EggShellUtils.checkPassword(input.text.toString())) {
                    safeStartActivity(context, Intent(context, EggShellActivity::class.java))
                }
            }
            .show()
    }
}
