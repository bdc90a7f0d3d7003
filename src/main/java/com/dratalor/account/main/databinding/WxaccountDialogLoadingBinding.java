/*
 * Binds the layout wxaccount__dialog_loading, whose LinearLayout root holds a ProgressBar, two
 * TextViews and a plain View. Both inflate overloads end in bind, which finds all four by id in
 * order and only then constructs the binding.
 */
package com.dratalor.account.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelnemex.documentscan.R;

/** View binding of layout wxaccount__dialog_loading: every field is a required view of that layout. */
public final class WxaccountDialogLoadingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView tv;

    /**
     * Typed as a plain View, so any view class with the id v_divider is accepted.
     */
    @NonNull
    public final View vDivider;

    @NonNull
    public final TextView tvCancel;

    /**
     * Called only from bind once all four views were found.
     */
    private WxaccountDialogLoadingBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar progressBar, @NonNull TextView tv, @NonNull View vDivider, @NonNull TextView tvCancel) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.tv = tv;
        this.vDivider = vDivider;
        this.tvCancel = tvCancel;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent and without attaching, leaving placement to the caller.
     */
    @NonNull
    public static WxaccountDialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attaching is never left to the inflater, which would return the parent instead of the root.
     * addView attaches afterwards and needs a non-null parent when attachToParent is true.
     */
    @NonNull
    public static WxaccountDialogLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.wxaccount__dialog_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root is cast to LinearLayout at the end, so a tree with another root type throws
     * ClassCastException after the lookups.
     */
    @NonNull
    public static WxaccountDialogLoadingBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one is named in the error.
        int id = 0;
        missingId:
        {
            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) break missingId;
            id = R.id.tv;
            TextView tv = ViewBindings.findChildViewById(rootView, id);
            if (tv == null) break missingId;
            id = R.id.v_divider;
            View vDivider = ViewBindings.findChildViewById(rootView, id);
            if (vDivider == null) break missingId;
            id = R.id.tv_cancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) break missingId;
            return new WxaccountDialogLoadingBinding((LinearLayout) rootView, progressBar, tv, vDivider, tvCancel);
        }
        // Example: if tv is absent, id equals R.id.tv when the block breaks, and the message gives
        // that id's full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
