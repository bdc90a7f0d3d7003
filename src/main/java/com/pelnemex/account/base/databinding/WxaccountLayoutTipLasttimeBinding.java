/*
 * Gives typed access to the single hint text of its layout, whose root is a FrameLayout. inflate
 * builds the layout and passes its root to bind. bind checks that the hint view exists and only
 * then builds the holder.
 */
package com.pelnemex.account.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelnemex.documentscan.R;

/** View binding of layout wxaccount__layout_tip_lasttime: every field is a required view of that layout. */
public final class WxaccountLayoutTipLasttimeBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView tvHint;

    private WxaccountLayoutTipLasttimeBinding(@NonNull FrameLayout rootView, @NonNull TextView tvHint) {
        this.rootView = rootView;
        this.tvHint = tvHint;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's XML layout params are not applied.
     */
    @NonNull
    public static WxaccountLayoutTipLasttimeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WxaccountLayoutTipLasttimeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so bind receives this layout's FrameLayout root, not the
        // parent.
        View root = inflater.inflate(R.layout.wxaccount__layout_tip_lasttime, parent, false);
        // attachToParent true requires a non-null parent for addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WxaccountLayoutTipLasttimeBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one is named in the error.
        int id = 0;
        missingId:
        {
            // With one lookup, the error can only ever name tv_hint.
            id = R.id.tv_hint;
            TextView tvHint = ViewBindings.findChildViewById(rootView, id);
            if (tvHint == null) break missingId;
            // The root must be a FrameLayout; another root type raises ClassCastException even
            // though tv_hint was found.
            return new WxaccountLayoutTipLasttimeBinding((FrameLayout) rootView, tvHint);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
