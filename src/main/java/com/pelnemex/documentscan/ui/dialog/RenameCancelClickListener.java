/*
 * Cancel button handler for RenameDialog: notifies the listener if one is set, then dismisses the
 * dialog.
 */
package com.pelnemex.documentscan.ui.dialog;

import android.view.View;

public final class RenameCancelClickListener implements View.OnClickListener {
    public final RenameDialog dialog;

    public RenameCancelClickListener(RenameDialog renameDialog) {
        this.dialog = renameDialog;
    }

    @Override
    public final void onClick(View view) {
        RenameDialog.RenameDialogListener renameDialogListener = this.dialog.listener;
        if (renameDialogListener != null) {
            renameDialogListener.onNegtiveClick();
        }
        // Dismissal runs even with no listener, so cancel always closes the dialog.
        this.dialog.dismiss();
    }
}
