/*
 * Wraps the views of the wxaccount__activity_account_binder layout so callers reach its fragment
 * container and close button as typed fields instead of repeated lookups. Callers either inflate
 * the layout, which runs bind on the new root, or pass an already inflated root to bind directly.
 * In both cases the private constructor fills every field once, and no field is reassigned.
 */
package com.dratalor.accountui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnemex.documentscan.R;

public final class WxaccountActivityAccountBinderBinding implements ViewBinding {
    @NonNull
    public final FrameLayout flFragment;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    private final LinearLayout rootView;

    private WxaccountActivityAccountBinderBinding(@NonNull LinearLayout linearLayout, @NonNull FrameLayout frameLayout, @NonNull ImageView imageView) {
        this.rootView = linearLayout;
        this.flFragment = frameLayout;
        this.ivClose = imageView;
    }

    @NonNull
    public static WxaccountActivityAccountBinderBinding bind(@NonNull View view) {
        // i10 always holds the ID of the view about to be looked up, so when a lookup returns null
        // the exception at the end reports that exact view. For example, it reports iv_close when
        // the frame layout was found but the image was not.
        int i10 = R.id.fl_fragment;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.fl_fragment);
        if (frameLayout != null) {
            i10 = R.id.iv_close;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_close);
            if (imageView != null) {
                return new WxaccountActivityAccountBinderBinding((LinearLayout) view, frameLayout, imageView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i10)));
    }

    @NonNull
    public static WxaccountActivityAccountBinderBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static WxaccountActivityAccountBinderBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z10) {
        // Inflates without attaching so that bind runs on the layout's own root. The parent, if
        // given, still supplies layout parameters, and the view is added to it only when z10 is
        // true.
        View inflate = layoutInflater.inflate(R.layout.wxaccount__activity_account_binder, viewGroup, false);
        if (z10) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
