/*
 * Wraps the layout wxaccount__activity_account_register, a RelativeLayout holding ten required
 * children: three EditText inputs, two nested layouts, three TextViews and two ImageViews. Either
 * inflate overload hands the new tree to bind, which finds each child by id in a fixed order and
 * builds the instance through the private constructor only after all ten are found. Callers then
 * use the public final fields, and getRoot returns the RelativeLayout root.
 */
package com.dratalor.account.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelnemex.documentscan.R;

/** View binding of layout wxaccount__activity_account_register: every field is a required view of that layout. */
public final class WxaccountActivityAccountRegisterBinding implements ViewBinding {
    /**
     * Root of the bound tree, kept private and returned by getRoot.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final EditText etAccount;

    @NonNull
    public final EditText etCaptcha;

    @NonNull
    public final EditText etPassword;

    @NonNull
    public final RelativeLayout rlCaptcha;

    @NonNull
    public final TextView tvCaptchaGet;

    @NonNull
    public final ImageView ivSetPwdIcon;

    @NonNull
    public final TextView tvRegister;

    @NonNull
    public final LinearLayout llLogin;

    @NonNull
    public final TextView tvPolicy;

    /**
     * Reached only from bind, once all ten lookups succeeded.
     */
    private WxaccountActivityAccountRegisterBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivClose, @NonNull EditText etAccount, @NonNull EditText etCaptcha, @NonNull EditText etPassword, @NonNull RelativeLayout rlCaptcha, @NonNull TextView tvCaptchaGet, @NonNull ImageView ivSetPwdIcon, @NonNull TextView tvRegister, @NonNull LinearLayout llLogin, @NonNull TextView tvPolicy) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.etAccount = etAccount;
        this.etCaptcha = etCaptcha;
        this.etPassword = etPassword;
        this.rlCaptcha = rlCaptcha;
        this.tvCaptchaGet = tvCaptchaGet;
        this.ivSetPwdIcon = ivSetPwdIcon;
        this.tvRegister = tvRegister;
        this.llLogin = llLogin;
        this.tvPolicy = tvPolicy;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and does not attach, so the caller places the returned root.
     */
    @NonNull
    public static WxaccountActivityAccountRegisterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation never attaches by itself, and parent, when given, only supplies the root's layout
     * parameters. addView attaches afterwards, so attachToParent true needs a non-null parent.
     */
    @NonNull
    public static WxaccountActivityAccountRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.wxaccount__activity_account_register, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Usable on a tree inflated elsewhere from the same layout. The root is cast to RelativeLayout
     * only after all the lookups, so a root of another type throws ClassCastException at the end.
     */
    @NonNull
    public static WxaccountActivityAccountRegisterBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one is named in the error.
        int id = 0;
        // Any null lookup breaks out here, so lookups after the missing view are never tried and
        // id keeps that view's id for the error.
        missingId:
        {
            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) break missingId;
            id = R.id.et_account;
            // The generic lookup is cast to EditText on assignment, so a view with this id but of
            // another type throws ClassCastException instead of reaching the null check.
            EditText etAccount = ViewBindings.findChildViewById(rootView, id);
            if (etAccount == null) break missingId;
            id = R.id.et_captcha;
            EditText etCaptcha = ViewBindings.findChildViewById(rootView, id);
            if (etCaptcha == null) break missingId;
            id = R.id.et_password;
            EditText etPassword = ViewBindings.findChildViewById(rootView, id);
            if (etPassword == null) break missingId;
            id = R.id.rl_captcha;
            RelativeLayout rlCaptcha = ViewBindings.findChildViewById(rootView, id);
            if (rlCaptcha == null) break missingId;
            id = R.id.tv_captcha_get;
            TextView tvCaptchaGet = ViewBindings.findChildViewById(rootView, id);
            if (tvCaptchaGet == null) break missingId;
            id = R.id.iv_set_pwd_icon;
            ImageView ivSetPwdIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivSetPwdIcon == null) break missingId;
            id = R.id.tv_register;
            TextView tvRegister = ViewBindings.findChildViewById(rootView, id);
            if (tvRegister == null) break missingId;
            id = R.id.ll_login;
            LinearLayout llLogin = ViewBindings.findChildViewById(rootView, id);
            if (llLogin == null) break missingId;
            id = R.id.tv_policy;
            TextView tvPolicy = ViewBindings.findChildViewById(rootView, id);
            if (tvPolicy == null) break missingId;
            return new WxaccountActivityAccountRegisterBinding((RelativeLayout) rootView, ivClose, etAccount, etCaptcha, etPassword, rlCaptcha, tvCaptchaGet, ivSetPwdIcon, tvRegister, llLogin, tvPolicy);
        }
        // Example: with et_password missing, the checks for iv_close, et_account and et_captcha
        // pass, id is R.id.et_password, and the message carries its full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
