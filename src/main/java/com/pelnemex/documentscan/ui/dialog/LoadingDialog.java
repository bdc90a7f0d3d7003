/*
 * Modal progress dialog that neither back nor an outside touch can dismiss. showLoading refreshes
 * its label, spinner and optional cancel text, then shows the dialog if it is hidden.
 */
package com.pelnemex.documentscan.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import app.click.DispatchingClickListener;
import com.pelnemex.documentscan.R;
import com.pelnemex.documentscan.databinding.LoadingDialogBinding;

public final class LoadingDialog extends Dialog {
    public LoadingDialogCallback callback;
    public LoadingDialogBinding binding;

    public interface LoadingDialogCallback {
        void onCancel();
    }

    public LoadingDialog(Context context) {
        super(context, R.style.PDFDocScan_LoadingDialog);
        this.binding = LoadingDialogBinding.inflate(LayoutInflater.from(context));
        setContentView(this.binding.getRoot());
        // With both flags off, back presses and outside touches never close the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        this.binding.tvCancel.setOnClickListener(new DispatchingClickListener(this, 3));
    }

    public final void showLoading(String str, boolean z) {
        Context context = getContext();
        // Does nothing when the owning activity is finishing or destroyed, because showing a
        // dialog over such an activity can throw.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isDestroyed() || activity.isFinishing()) {
                return;
            }
        }
        // The label is hidden for null or empty text. Passing true for z shows the cancel text,
        // and false hides it.
        this.binding.tv.setVisibility(!TextUtils.isEmpty(str) ? View.VISIBLE : View.GONE);
        this.binding.tv.setText(str);
        this.binding.progressBar.setVisibility(View.VISIBLE);
        this.binding.tvCancel.setVisibility(!z ? View.GONE : View.VISIBLE);
        this.binding.tvContent.setVisibility(View.GONE);
        // Calling again while the dialog is visible only updates the views, so repeated calls do
        // not stack dialogs.
        if (isShowing()) {
            return;
        }
        show();
    }
}
