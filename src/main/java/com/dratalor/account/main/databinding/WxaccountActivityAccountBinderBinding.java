/*
 * Wraps the account binder screen's layout: a LinearLayout root and two close icons. Both inflate
 * methods build the view tree and pass it to bind, which looks up each icon by id. If an icon is
 * absent, bind throws a NullPointerException that names the first one it could not find. Callers
 * then use the fields without searching the tree again.
 */
package com.dratalor.account.main.databinding;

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

/** View binding of layout wxaccount__activity_account_binder: every field is a required view of that layout. */
public final class WxaccountActivityAccountBinderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivCloseRight;

    private WxaccountActivityAccountBinderBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose, @NonNull ImageView ivCloseRight) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.ivCloseRight = ivCloseRight;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WxaccountActivityAccountBinderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WxaccountActivityAccountBinderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated detached so that bind gets the layout's own root and not the
        // parent; any attaching is done on the next line.
        View root = inflater.inflate(R.layout.wxaccount__activity_account_binder, parent, false);
        // parent must be non-null when attachToParent is true, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WxaccountActivityAccountBinderBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one is named in the error.
        int id = 0;
        missingId:
        {
            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) break missingId;
            id = R.id.iv_close_right;
            ImageView ivCloseRight = ViewBindings.findChildViewById(rootView, id);
            if (ivCloseRight == null) break missingId;
            // The cast means a root of another type fails here with a ClassCastException.
            return new WxaccountActivityAccountBinderBinding((LinearLayout) rootView, ivClose, ivCloseRight);
        }
        // Only a break reaches this line, and id still holds the view that was not found.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
