/*
 * Lets the keyboard action key on the rename field send the text to the dialog's listener.
 */
package com.pelnemex.documentscan.ui.dialog;

import android.view.KeyEvent;
import android.widget.TextView;

public final class RenameEditorActionListener implements TextView.OnEditorActionListener {
    public final RenameDialog dialog;

    public RenameEditorActionListener(RenameDialog renameDialog) {
        this.dialog = renameDialog;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i2, KeyEvent keyEvent) {
        // Only action code 3 sends the text. The listener's result is ignored here, so the dialog
        // stays open. Returning true consumes every action.
        if (i2 == 3) {
            RenameDialog renameDialog = this.dialog;
            renameDialog.listener.onPositiveClick(renameDialog.input.getText().toString());
        }
        return true;
    }
}
