/*
 * Binds the generic dialog layout: a LinearLayout root with five TextViews, among them a content
 * prefix next to the content. Both inflate forms produce a view tree and pass it to bind. bind
 * resolves tv_title, tv_content_prefix, tv_content, tv_cancel and tv_confirm in order, and the
 * first missing id aborts the process with an exception naming it.
 */
package com.dratalor.account.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelnemex.documentscan.R;

/** View binding of layout wxaccount__fragment_dialog: every field is a required view of that layout. */
public final class WxaccountFragmentDialogBinding implements ViewBinding {
    /**
     * The root must be a LinearLayout, because bind casts to that type before calling the
     * constructor.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvContentPrefix;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvConfirm;

    private WxaccountFragmentDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull TextView tvContentPrefix, @NonNull TextView tvContent, @NonNull TextView tvCancel, @NonNull TextView tvConfirm) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.tvContentPrefix = tvContentPrefix;
        this.tvContent = tvContent;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WxaccountFragmentDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given here, so the root's own layout params from the XML are not resolved
        // against a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WxaccountFragmentDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the root pick up layout params while inflate
        // still returns the root itself; addView then attaches it only if asked, and needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.wxaccount__fragment_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WxaccountFragmentDialogBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one is named in the error.
        int id = 0;
        missingId:
        {
            // Lookup order sets which missing view gets reported: if both tv_title and tv_cancel
            // are absent, the error names tv_title.
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) break missingId;
            id = R.id.tv_content_prefix;
            TextView tvContentPrefix = ViewBindings.findChildViewById(rootView, id);
            if (tvContentPrefix == null) break missingId;
            id = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) break missingId;
            id = R.id.tv_cancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) break missingId;
            id = R.id.tv_confirm;
            TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) break missingId;
            // The constructor's argument order must match its parameter list, since all five
            // values share the type TextView and the compiler cannot catch a swap.
            return new WxaccountFragmentDialogBinding((LinearLayout) rootView, tvTitle, tvContentPrefix, tvContent, tvCancel, tvConfirm);
        }
        // Reached only through a break, so id always holds the view just looked up, and
        // getResourceName gives its full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
