/*
 * Binds the reset-password layout: a LinearLayout root holding a title TextView, an EditText, an
 * ImageView and a submit TextView. Every inflate path goes through bind. bind looks the four ids
 * up in order and either returns a fully populated binding or throws at the first missing view.
 */
package com.dratalor.account.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelnemex.documentscan.R;

/** View binding of layout wxaccount__fragment_reset_pwd: every field is a required view of that layout. */
public final class WxaccountFragmentResetPwdBinding implements ViewBinding {
    /**
     * Only getRoot exposes this field; it is set once in the constructor.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final EditText etPassword;

    @NonNull
    public final ImageView ivSetPwdIcon;

    @NonNull
    public final TextView tvSubmit;

    private WxaccountFragmentResetPwdBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull EditText etPassword, @NonNull ImageView ivSetPwdIcon, @NonNull TextView tvSubmit) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.etPassword = etPassword;
        this.ivSetPwdIcon = ivSetPwdIcon;
        this.tvSubmit = tvSubmit;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WxaccountFragmentResetPwdBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, then binds.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WxaccountFragmentResetPwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // inflate is told never to attach, so it returns the layout root; attaching is done here
        // by hand when attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.wxaccount__fragment_reset_pwd, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WxaccountFragmentResetPwdBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one is named in the error.
        int id = 0;
        missingId:
        {
            // Each find is followed by a null check that breaks to the throw, so no later lookup
            // runs once one view is missing.
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) break missingId;
            id = R.id.et_password;
            // The generic lookup is cast to EditText on assignment, so a view of another class
            // with this id throws ClassCastException.
            EditText etPassword = ViewBindings.findChildViewById(rootView, id);
            if (etPassword == null) break missingId;
            id = R.id.iv_set_pwd_icon;
            ImageView ivSetPwdIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivSetPwdIcon == null) break missingId;
            id = R.id.tv_submit;
            TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
            if (tvSubmit == null) break missingId;
            // Casting the root throws ClassCastException if it is not a LinearLayout.
            return new WxaccountFragmentResetPwdBinding((LinearLayout) rootView, tvTitle, etPassword, ivSetPwdIcon, tvSubmit);
        }
        // Example: a layout missing iv_set_pwd_icon stops at the third lookup with id set to
        // R.id.iv_set_pwd_icon, and the message ends in id/iv_set_pwd_icon.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
