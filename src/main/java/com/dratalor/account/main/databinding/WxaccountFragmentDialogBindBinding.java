/*
 * Wraps the dialog-bind layout, whose LinearLayout root holds one ImageView and four TextViews.
 * The inflate overloads create the view tree, and bind turns it into this object. bind checks the
 * five ids in declaration order and throws at the first missing one. A successful bind therefore
 * always yields non-null references for every field.
 */
package com.dratalor.account.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelnemex.documentscan.R;

/** View binding of layout wxaccount__fragment_dialog_bind: every field is a required view of that layout. */
public final class WxaccountFragmentDialogBindBinding implements ViewBinding {
    /**
     * Returned by getRoot; callers reach the rest of the layout through the public fields.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvKnow;

    @NonNull
    public final TextView tvHow;

    private WxaccountFragmentDialogBindBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose, @NonNull TextView tvTitle, @NonNull TextView tvContent, @NonNull TextView tvKnow, @NonNull TextView tvHow) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.tvTitle = tvTitle;
        this.tvContent = tvContent;
        this.tvKnow = tvKnow;
        this.tvHow = tvHow;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WxaccountFragmentDialogBindBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and attachToParent false; it must not be changed to pass
        // true, since the three-argument form would then call addView on null.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WxaccountFragmentDialogBindBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, inflate returns the inflated root itself, which is what bind
        // needs; addView below attaches it only on request.
        View root = inflater.inflate(R.layout.wxaccount__fragment_dialog_bind, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WxaccountFragmentDialogBindBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one is named in the error.
        int id = 0;
        missingId:
        {
            // The search covers the root's children and their descendants, and a null result sends
            // control straight to the throw below.
            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) break missingId;
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) break missingId;
            id = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) break missingId;
            id = R.id.tv_know;
            TextView tvKnow = ViewBindings.findChildViewById(rootView, id);
            if (tvKnow == null) break missingId;
            id = R.id.tv_how;
            TextView tvHow = ViewBindings.findChildViewById(rootView, id);
            if (tvHow == null) break missingId;
            // The root is cast to LinearLayout, so a different root type throws ClassCastException
            // here.
            return new WxaccountFragmentDialogBindBinding((LinearLayout) rootView, ivClose, tvTitle, tvContent, tvKnow, tvHow);
        }
        // Because every break comes right after id is assigned, this message always names the view
        // that failed: for example, a layout lacking only tv_how yields a name ending in
        // id/tv_how.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
