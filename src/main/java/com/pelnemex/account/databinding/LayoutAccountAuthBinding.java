/*
 * Holds the three ImageViews and LinearLayout root of layout_account_auth. It can be inflated on
 * its own, and LayoutAccountLoginLessPwdCnBinding.bind also calls bind on the view found under its
 * include_account_auth id. inflate builds the tree and passes the root to bind. bind finds the
 * three children in order and throws, naming the first missing one.
 */
package com.pelnemex.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelnemex.documentscan.R;

/** View binding of layout layout_account_auth: every field is a required view of that layout. */
public final class LayoutAccountAuthBinding implements ViewBinding {
    /**
     * The root handed to bind; when this binding is nested in another, it is the include's view
     * found by that outer binding.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivDingtalk;

    @NonNull
    public final ImageView ivQq;

    @NonNull
    public final ImageView ivWechat;

    /**
     * Called only by bind after all three image views were found, so each field is non-null.
     */
    private LayoutAccountAuthBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivDingtalk, @NonNull ImageView ivQq, @NonNull ImageView ivWechat) {
        this.rootView = rootView;
        this.ivDingtalk = ivDingtalk;
        this.ivQq = ivQq;
        this.ivWechat = ivWechat;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutAccountAuthBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true the root is added through addView, so parent must then be non-null.
     */
    @NonNull
    public static LayoutAccountAuthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_account_auth, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutAccountAuthBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one is named in the error.
        int id = 0;
        // Because only children of rootView are searched, a root with no children makes
        // iv_dingtalk the reported id.
        missingId:
        {
            id = R.id.iv_dingtalk;
            ImageView ivDingtalk = ViewBindings.findChildViewById(rootView, id);
            if (ivDingtalk == null) break missingId;
            id = R.id.iv_qq;
            ImageView ivQq = ViewBindings.findChildViewById(rootView, id);
            if (ivQq == null) break missingId;
            id = R.id.iv_wechat;
            ImageView ivWechat = ViewBindings.findChildViewById(rootView, id);
            if (ivWechat == null) break missingId;
            // The cast requires a LinearLayout root. When nested, the outer layout's include must
            // therefore resolve to a LinearLayout, or a ClassCastException comes from here.
            return new LayoutAccountAuthBinding((LinearLayout) rootView, ivDingtalk, ivQq, ivWechat);
        }
        // Example: with iv_dingtalk and iv_qq found but iv_wechat missing, id is R.id.iv_wechat
        // and the message names it.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
