/*
 * Wraps the layout wxaccount__fragment_bind_email, a LinearLayout root with six required children:
 * two EditText inputs, three TextViews and one ImageView. Both inflate overloads end in bind,
 * which searches for the children by id in a set order and builds the binding through the private
 * constructor only when none is missing.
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

/** View binding of layout wxaccount__fragment_bind_email: every field is a required view of that layout. */
public final class WxaccountFragmentBindEmailBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final EditText etEmail;

    @NonNull
    public final EditText etPassword;

    @NonNull
    public final ImageView ivSetPwdIcon;

    @NonNull
    public final TextView tvConfirm;

    @NonNull
    public final TextView tvPolicy;

    /**
     * Only bind reaches this, so all six fields are non-null.
     */
    private WxaccountFragmentBindEmailBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull EditText etEmail, @NonNull EditText etPassword, @NonNull ImageView ivSetPwdIcon, @NonNull TextView tvConfirm, @NonNull TextView tvPolicy) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.etEmail = etEmail;
        this.etPassword = etPassword;
        this.ivSetPwdIcon = ivSetPwdIcon;
        this.tvConfirm = tvConfirm;
        this.tvPolicy = tvPolicy;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Null parent, no attaching: the caller gets a detached root.
     */
    @NonNull
    public static WxaccountFragmentBindEmailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is asked not to attach, because attaching would make it return the parent
     * rather than this layout's root. addView attaches afterwards, so attachToParent true needs a
     * non-null parent.
     */
    @NonNull
    public static WxaccountFragmentBindEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.wxaccount__fragment_bind_email, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Also binds a tree inflated elsewhere from this layout. The root must be a LinearLayout, or
     * the final cast throws ClassCastException.
     */
    @NonNull
    public static WxaccountFragmentBindEmailBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one is named in the error.
        int id = 0;
        // The first null lookup breaks out of the block with id still set to that view, so the
        // later lookups are skipped.
        missingId:
        {
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) break missingId;
            id = R.id.et_email;
            EditText etEmail = ViewBindings.findChildViewById(rootView, id);
            if (etEmail == null) break missingId;
            id = R.id.et_password;
            EditText etPassword = ViewBindings.findChildViewById(rootView, id);
            if (etPassword == null) break missingId;
            id = R.id.iv_set_pwd_icon;
            ImageView ivSetPwdIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivSetPwdIcon == null) break missingId;
            id = R.id.tv_confirm;
            TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) break missingId;
            id = R.id.tv_policy;
            TextView tvPolicy = ViewBindings.findChildViewById(rootView, id);
            if (tvPolicy == null) break missingId;
            return new WxaccountFragmentBindEmailBinding((LinearLayout) rootView, tvTitle, etEmail, etPassword, ivSetPwdIcon, tvConfirm, tvPolicy);
        }
        // Example: if tv_confirm is missing, id is R.id.tv_confirm at the break and the message
        // ends with its full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
