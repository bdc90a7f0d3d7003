/*
 * Confirm button handler for RenameDialog: passes the typed name to the listener and closes the
 * dialog only when the listener returns true.
 */
package com.pelnemex.documentscan.ui.dialog;

import android.view.View;

public final class RenameConfirmClickListener implements View.OnClickListener {
    public final RenameDialog dialog;

    public RenameConfirmClickListener(RenameDialog renameDialog) {
        this.dialog = renameDialog;
    }

    @Override
    public final void onClick(View view) {
        RenameDialog renameDialog = this.dialog;
        RenameDialog.RenameDialogListener renameDialogListener = renameDialog.listener;
        // With no listener set, the click does nothing and the dialog stays open.
        if (renameDialogListener != null) {
            if (renameDialog.input != null) {
                if (renameDialogListener.onPositiveClick(renameDialog.input.getText().toString())) {
                    this.dialog.dismiss();
                    return;
                }
                return;
            }
            // If the input field is not bound yet, which is the case before onCreate, null is sent
            // instead of text.
            if (renameDialogListener.onPositiveClick(null)) {
                this.dialog.dismiss();
            }
        }
    }
}
