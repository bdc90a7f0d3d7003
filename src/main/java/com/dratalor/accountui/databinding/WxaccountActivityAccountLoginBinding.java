/*
 * Binds the login screen layout, whose RelativeLayout root holds a content container and a close
 * button, and exposes them as final fields. Both inflate overloads create the root and pass it to
 * bind. bind checks the content container before the close button and throws on the first one that
 * is absent.
 */
package com.dratalor.accountui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnemex.documentscan.R;

public final class WxaccountActivityAccountLoginBinding implements ViewBinding {
    @NonNull
    public final FrameLayout flContentLayout;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    private final RelativeLayout rootView;

    private WxaccountActivityAccountLoginBinding(@NonNull RelativeLayout relativeLayout, @NonNull FrameLayout frameLayout, @NonNull ImageView imageView) {
        this.rootView = relativeLayout;
        this.flContentLayout = frameLayout;
        this.ivClose = imageView;
    }

    @NonNull
    public static WxaccountActivityAccountLoginBinding bind(@NonNull View view) {
        // i10 tracks the view being sought, so if fl_content_layout is absent the error names it
        // and iv_close is never looked up.
        int i10 = R.id.fl_content_layout;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.fl_content_layout);
        if (frameLayout != null) {
            i10 = R.id.iv_close;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_close);
            if (imageView != null) {
                return new WxaccountActivityAccountLoginBinding((RelativeLayout) view, frameLayout, imageView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i10)));
    }

    @NonNull
    public static WxaccountActivityAccountLoginBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static WxaccountActivityAccountLoginBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z10) {
        // The layout is inflated without attachment and added to the parent by hand only when z10
        // is true. As a result, the returned binding's root is always this layout and never the
        // parent.
        View inflate = layoutInflater.inflate(R.layout.wxaccount__activity_account_login, viewGroup, false);
        if (z10) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
