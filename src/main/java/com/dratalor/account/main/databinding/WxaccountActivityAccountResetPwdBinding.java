/*
 * Binds the layout wxaccount__activity_account_reset_pwd, whose RelativeLayout root has one
 * required child, the ImageView iv_close; both inflate overloads end in bind, which builds the
 * instance only if that child is found.
 */
package com.dratalor.account.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelnemex.documentscan.R;

/** View binding of layout wxaccount__activity_account_reset_pwd: every field is a required view of that layout. */
public final class WxaccountActivityAccountResetPwdBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivClose;

    /**
     * Only bind calls this, with a non-null ivClose.
     */
    private WxaccountActivityAccountResetPwdBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivClose) {
        this.rootView = rootView;
        this.ivClose = ivClose;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * No parent is passed, so the root is returned unattached.
     */
    @NonNull
    public static WxaccountActivityAccountResetPwdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater never attaches; when attachToParent is true, addView attaches afterwards, and
     * that needs a non-null parent.
     */
    @NonNull
    public static WxaccountActivityAccountResetPwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.wxaccount__activity_account_reset_pwd, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * With a single lookup, a missing view can only be iv_close, so the error always names it. A
     * root that is not a RelativeLayout fails the cast with ClassCastException instead.
     */
    @NonNull
    public static WxaccountActivityAccountResetPwdBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one is named in the error.
        int id = 0;
        missingId:
        {
            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) break missingId;
            return new WxaccountActivityAccountResetPwdBinding((RelativeLayout) rootView, ivClose);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
