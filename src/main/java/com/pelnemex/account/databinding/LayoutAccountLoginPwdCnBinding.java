/*
 * Binds the layout_account_login_pwd_cn tree to eleven typed fields under a LinearLayout root. One
 * of those fields is the nested LayoutAccountResetPasswordBinding of an included layout. inflate
 * produces the views and always passes the root to bind. bind fills the fields in a fixed order
 * and delegates the included sub-tree to the nested class's own bind. Any missing view aborts the
 * whole binding with a NullPointerException naming the first one found absent.
 */
package com.pelnemex.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.pelnemex.account.ui.widget.PrivacyToastView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelnemex.documentscan.R;

/** View binding of layout layout_account_login_pwd_cn: every field is a required view of that layout. */
public final class LayoutAccountLoginPwdCnBinding implements ViewBinding {
    /**
     * The object passed to bind and returned by getRoot; the nested binding's root sits somewhere
     * below it.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText etAccount;

    @NonNull
    public final EditText etPassword;

    @NonNull
    public final ImageView ivCheckBox;

    @NonNull
    public final ImageView ivClearAccountIcon;

    @NonNull
    public final ImageView ivClearPasswordIcon;

    @NonNull
    public final ImageView ivSetPwdIcon;

    /**
     * Built from the view under layout_account_reset by LayoutAccountResetPasswordBinding.bind, so
     * the included layout's views are reached through this field.
     */
    @NonNull
    public final LayoutAccountResetPasswordBinding layoutAccountReset;

    /**
     * The lookup result is typed as PrivacyToastView, so the view under ptv_toast has to be of
     * that class.
     */
    @NonNull
    public final PrivacyToastView ptvToast;

    @NonNull
    public final TextView tvLogin;

    @NonNull
    public final TextView tvPolicy;

    @NonNull
    public final TextView tvTitle;

    /**
     * Used only by bind, after every lookup succeeded, so every reference here is non-null.
     */
    private LayoutAccountLoginPwdCnBinding(@NonNull LinearLayout rootView, @NonNull EditText etAccount, @NonNull EditText etPassword, @NonNull ImageView ivCheckBox, @NonNull ImageView ivClearAccountIcon, @NonNull ImageView ivClearPasswordIcon, @NonNull ImageView ivSetPwdIcon, @NonNull LayoutAccountResetPasswordBinding layoutAccountReset, @NonNull PrivacyToastView ptvToast, @NonNull TextView tvLogin, @NonNull TextView tvPolicy, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.etAccount = etAccount;
        this.etPassword = etPassword;
        this.ivCheckBox = ivCheckBox;
        this.ivClearAccountIcon = ivClearAccountIcon;
        this.ivClearPasswordIcon = ivClearPasswordIcon;
        this.ivSetPwdIcon = ivSetPwdIcon;
        this.layoutAccountReset = layoutAccountReset;
        this.ptvToast = ptvToast;
        this.tvLogin = tvLogin;
        this.tvPolicy = tvPolicy;
        this.tvTitle = tvTitle;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutAccountLoginPwdCnBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates against parent for layout params only; attaching happens through addView, which
     * needs a non-null parent when attachToParent is true.
     */
    @NonNull
    public static LayoutAccountLoginPwdCnBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_account_login_pwd_cn, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutAccountLoginPwdCnBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one is named in the error.
        int id = 0;
        // All lookups search rootView's descendants, and the first null result breaks out with id
        // still set to that view.
        missingId:
        {
            id = R.id.et_account;
            EditText etAccount = ViewBindings.findChildViewById(rootView, id);
            if (etAccount == null) break missingId;
            id = R.id.et_password;
            EditText etPassword = ViewBindings.findChildViewById(rootView, id);
            if (etPassword == null) break missingId;
            id = R.id.iv_check_box;
            ImageView ivCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (ivCheckBox == null) break missingId;
            id = R.id.iv_clear_account_icon;
            ImageView ivClearAccountIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivClearAccountIcon == null) break missingId;
            id = R.id.iv_clear_password_icon;
            ImageView ivClearPasswordIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivClearPasswordIcon == null) break missingId;
            id = R.id.iv_set_pwd_icon;
            ImageView ivSetPwdIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivSetPwdIcon == null) break missingId;
            // Only the include's root is searched for here; its inner views are checked in the
            // nested bind that follows.
            id = R.id.layout_account_reset;
            View layoutAccountResetView = ViewBindings.findChildViewById(rootView, id);
            if (layoutAccountResetView == null) break missingId;
            // A missing inner view throws from the nested bind, naming the inner id. ptv_toast and
            // the later views are then never searched.
            LayoutAccountResetPasswordBinding layoutAccountReset = LayoutAccountResetPasswordBinding.bind(layoutAccountResetView);
            id = R.id.ptv_toast;
            PrivacyToastView ptvToast = ViewBindings.findChildViewById(rootView, id);
            if (ptvToast == null) break missingId;
            id = R.id.tv_login;
            TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
            if (tvLogin == null) break missingId;
            id = R.id.tv_policy;
            TextView tvPolicy = ViewBindings.findChildViewById(rootView, id);
            if (tvPolicy == null) break missingId;
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) break missingId;
            // The root must be a LinearLayout for this cast to succeed.
            return new LayoutAccountLoginPwdCnBinding((LinearLayout) rootView, etAccount, etPassword, ivCheckBox, ivClearAccountIcon, ivClearPasswordIcon, ivSetPwdIcon, layoutAccountReset, ptvToast, tvLogin, tvPolicy, tvTitle);
        }
        // Example: with all views present except tv_login, id is R.id.tv_login and the message
        // ends with that resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
