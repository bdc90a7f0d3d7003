/*
 * Dialog asking for a new name. onCreate inflates the layout, prefills and selects the initial
 * text, focuses the field, and wires the confirm, cancel, clear and editor-action handlers.
 * Callers set listener to receive the result, and the view fields stay null until onCreate runs.
 */
package com.pelnemex.documentscan.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnemex.documentscan.R;

public final class RenameDialog extends Dialog implements View.OnClickListener {
    public String initialText;
    public TextView negativeButton;
    public EditText input;
    /**
     * Receives cancel and confirm events, and the boolean that confirm returns decides whether the
     * dialog closes.
     */
    public RenameDialogListener listener;
    public TextView positiveButton;

    public interface RenameDialogListener {
        void onNegtiveClick();

        boolean onPositiveClick(String str);
    }

    public RenameDialog(Context context, String str) {
        super(context, R.style.CustomDialog);
        this.initialText = str;
    }

    @Override
    public final void onClick(View view) {
        // Only the clear icon registers this dialog as its click listener, and clicking it empties
        // the field.
        if (view.getId() == R.id.re_delete) {
            this.input.setText(null);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_rename);
        ((ImageView) findViewById(R.id.re_delete)).setOnClickListener(this);
        this.positiveButton = (TextView) findViewById(R.id.positive);
        this.negativeButton = (TextView) findViewById(R.id.tv_cancel);
        EditText editText = (EditText) findViewById(R.id.search_et_input);
        this.input = editText;
        editText.setOnEditorActionListener(new RenameEditorActionListener(this));

        // Prefilled text is fully selected, so typing replaces it. A null or empty initial text
        // leaves the field blank and keeps the confirm button in its layout state.
        if (!TextUtils.isEmpty(this.initialText)) {
            this.input.setText(this.initialText);
            this.input.setSelection(0, this.initialText.length());
            this.positiveButton.setEnabled(true);
        }
        // Focus is requested here so the cursor is already in the name field when the dialog
        // appears.
        this.input.setFocusable(true);
        this.input.setFocusableInTouchMode(true);
        this.input.requestFocus();
        getWindow().setSoftInputMode(5);

        // Listeners are attached last, after the views they read have been looked up.
        this.positiveButton.setOnClickListener(new RenameConfirmClickListener(this));
        this.negativeButton.setOnClickListener(new RenameCancelClickListener(this));
    }
}
