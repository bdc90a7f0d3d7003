/*
 * Wraps a layout that exposes no child views, only its FrameLayout root. inflate builds the layout
 * and passes the root to bind, which just casts it.
 */
package com.pelnemex.account.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelnemex.documentscan.R;

/** View binding of layout wxaccount__layout_toast_privacy: every field is a required view of that layout. */
public final class WxaccountLayoutToastPrivacyBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private WxaccountLayoutToastPrivacyBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WxaccountLayoutToastPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WxaccountLayoutToastPrivacyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater does not attach, so bind receives this layout's root; with attachToParent
        // true, parent must not be null.
        View root = inflater.inflate(R.layout.wxaccount__layout_toast_privacy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WxaccountLayoutToastPrivacyBinding bind(@NonNull View rootView) {
        // No child is looked up, so no missing-view error can occur; the only failure is a
        // ClassCastException when the root is not a FrameLayout.
        return new WxaccountLayoutToastPrivacyBinding((FrameLayout) rootView);
    }
}
