/*
 * Binds the layout_account_login_less_pwd_cn tree to thirteen typed fields under a LinearLayout
 * root. Two of those fields are themselves bindings for included sub-layouts. inflate creates the
 * tree and passes its root to bind. bind walks the ids in a fixed order, and for each include it
 * finds the include's view and then hands it to the nested class's own bind. The first missing
 * view anywhere stops the walk with a NullPointerException naming it. The resulting object and its
 * nested bindings are final and shared with whoever holds them.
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

/** View binding of layout layout_account_login_less_pwd_cn: every field is a required view of that layout. */
public final class LayoutAccountLoginLessPwdCnBinding implements ViewBinding {
    /**
     * The view given to bind, returned by getRoot; the nested bindings keep their own roots, which
     * are descendants of this one.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText etCaptcha;

    @NonNull
    public final EditText etPhone;

    /**
     * A complete LayoutAccountAuthBinding built from the view under include_account_auth, so its
     * three image views are reached through this field.
     */
    @NonNull
    public final LayoutAccountAuthBinding includeAccountAuth;

    /**
     * Built by LayoutAccountResetPasswordBinding.bind on the view found under
     * include_account_reset_password.
     */
    @NonNull
    public final LayoutAccountResetPasswordBinding includeAccountResetPassword;

    @NonNull
    public final ImageView ivCheckBox;

    @NonNull
    public final ImageView ivClearPhoneIcon;

    @NonNull
    public final LinearLayout llCountryCode;

    /**
     * Typed as the project's PrivacyToastView, so the view under ptv_toast must be that class or a
     * subclass for the lookup's generic result to fit.
     */
    @NonNull
    public final PrivacyToastView ptvToast;

    @NonNull
    public final TextView tvCountryCode;

    @NonNull
    public final TextView tvGet;

    @NonNull
    public final TextView tvLogin;

    @NonNull
    public final TextView tvPolicy;

    @NonNull
    public final TextView tvTitle;

    /**
     * Only bind constructs this, after every outer view and both nested bindings were obtained.
     */
    private LayoutAccountLoginLessPwdCnBinding(@NonNull LinearLayout rootView, @NonNull EditText etCaptcha, @NonNull EditText etPhone, @NonNull LayoutAccountAuthBinding includeAccountAuth, @NonNull LayoutAccountResetPasswordBinding includeAccountResetPassword, @NonNull ImageView ivCheckBox, @NonNull ImageView ivClearPhoneIcon, @NonNull LinearLayout llCountryCode, @NonNull PrivacyToastView ptvToast, @NonNull TextView tvCountryCode, @NonNull TextView tvGet, @NonNull TextView tvLogin, @NonNull TextView tvPolicy, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.etCaptcha = etCaptcha;
        this.etPhone = etPhone;
        this.includeAccountAuth = includeAccountAuth;
        this.includeAccountResetPassword = includeAccountResetPassword;
        this.ivCheckBox = ivCheckBox;
        this.ivClearPhoneIcon = ivClearPhoneIcon;
        this.llCountryCode = llCountryCode;
        this.ptvToast = ptvToast;
        this.tvCountryCode = tvCountryCode;
        this.tvGet = tvGet;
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
    public static LayoutAccountLoginLessPwdCnBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root takes its layout params from parent but is attached only through the explicit
     * addView; attachToParent true with no parent fails there.
     */
    @NonNull
    public static LayoutAccountLoginLessPwdCnBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_account_login_less_pwd_cn, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutAccountLoginLessPwdCnBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one is named in the error.
        int id = 0;
        // Every lookup searches the children of rootView. A view inside an included layout is
        // checked by that layout's own bind, not here.
        missingId:
        {
            id = R.id.et_captcha;
            EditText etCaptcha = ViewBindings.findChildViewById(rootView, id);
            if (etCaptcha == null) break missingId;
            id = R.id.et_phone;
            EditText etPhone = ViewBindings.findChildViewById(rootView, id);
            if (etPhone == null) break missingId;
            // The include id locates the included sub-tree's root view; only its presence is
            // tested here before it is bound.
            id = R.id.include_account_auth;
            View includeAccountAuthView = ViewBindings.findChildViewById(rootView, id);
            if (includeAccountAuthView == null) break missingId;
            // If a view inside the included layout is missing, the nested bind throws its own
            // error naming that inner id. This happens before any later outer lookup runs.
            LayoutAccountAuthBinding includeAccountAuth = LayoutAccountAuthBinding.bind(includeAccountAuthView);
            id = R.id.include_account_reset_password;
            View includeAccountResetPasswordView = ViewBindings.findChildViewById(rootView, id);
            if (includeAccountResetPasswordView == null) break missingId;
            // Same pattern as the auth include. Example: if this include exists but one of its
            // inner views is absent, the message names the inner view, not
            // include_account_reset_password and not any later outer id such as iv_check_box.
            LayoutAccountResetPasswordBinding includeAccountResetPassword = LayoutAccountResetPasswordBinding.bind(includeAccountResetPasswordView);
            id = R.id.iv_check_box;
            ImageView ivCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (ivCheckBox == null) break missingId;
            id = R.id.iv_clear_phone_icon;
            ImageView ivClearPhoneIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivClearPhoneIcon == null) break missingId;
            id = R.id.ll_country_code;
            LinearLayout llCountryCode = ViewBindings.findChildViewById(rootView, id);
            if (llCountryCode == null) break missingId;
            id = R.id.ptv_toast;
            PrivacyToastView ptvToast = ViewBindings.findChildViewById(rootView, id);
            if (ptvToast == null) break missingId;
            id = R.id.tv_country_code;
            TextView tvCountryCode = ViewBindings.findChildViewById(rootView, id);
            if (tvCountryCode == null) break missingId;
            id = R.id.tv_get;
            TextView tvGet = ViewBindings.findChildViewById(rootView, id);
            if (tvGet == null) break missingId;
            id = R.id.tv_login;
            TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
            if (tvLogin == null) break missingId;
            id = R.id.tv_policy;
            TextView tvPolicy = ViewBindings.findChildViewById(rootView, id);
            if (tvPolicy == null) break missingId;
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) break missingId;
            // Casts rootView to LinearLayout; a root of another type throws ClassCastException
            // after all lookups succeeded.
            return new LayoutAccountLoginLessPwdCnBinding((LinearLayout) rootView, etCaptcha, etPhone, includeAccountAuth, includeAccountResetPassword, ivCheckBox, ivClearPhoneIcon, llCountryCode, ptvToast, tvCountryCode, tvGet, tvLogin, tvPolicy, tvTitle);
        }
        // Reached only by a break, so id is the first outer id whose lookup returned null. For
        // example, a missing tv_policy produces a message with that resource name even though
        // tv_title was never searched.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
