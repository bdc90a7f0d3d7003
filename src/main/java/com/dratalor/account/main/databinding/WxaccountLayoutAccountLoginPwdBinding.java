/*
 * Gives typed access to the account and password fields, the password icon, the login and reset
 * texts, the register row and a nested auth section of its layout. Both inflate overloads build
 * the layout and pass its root to bind. bind looks each view up by id and wraps the nested section
 * in its own binding. bind can also be called on a root that was inflated elsewhere.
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

/** View binding of layout wxaccount__layout_account_login_pwd: every field is a required view of that layout. */
public final class WxaccountLayoutAccountLoginPwdBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText etAccount;

    @NonNull
    public final EditText etPassword;

    @NonNull
    public final ImageView ivSetPwdIcon;

    @NonNull
    public final TextView tvLogin;

    @NonNull
    public final TextView tvResetPsd;

    @NonNull
    public final LinearLayout llRegister;

    @NonNull
    public final WxaccountLayoutAccountAuthBinding layoutAccountAuth;

    private WxaccountLayoutAccountLoginPwdBinding(@NonNull LinearLayout rootView, @NonNull EditText etAccount, @NonNull EditText etPassword, @NonNull ImageView ivSetPwdIcon, @NonNull TextView tvLogin, @NonNull TextView tvResetPsd, @NonNull LinearLayout llRegister, @NonNull WxaccountLayoutAccountAuthBinding layoutAccountAuth) {
        this.rootView = rootView;
        this.etAccount = etAccount;
        this.etPassword = etPassword;
        this.ivSetPwdIcon = ivSetPwdIcon;
        this.tvLogin = tvLogin;
        this.tvResetPsd = tvResetPsd;
        this.llRegister = llRegister;
        this.layoutAccountAuth = layoutAccountAuth;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment, so the root's layout params from the XML are not
     * applied until the view is added somewhere.
     */
    @NonNull
    public static WxaccountLayoutAccountLoginPwdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WxaccountLayoutAccountLoginPwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here so the inflater returns the layout's own root rather than the
        // parent, which is the view bind expects; parent is still used to build the root's layout
        // params.
        View root = inflater.inflate(R.layout.wxaccount__layout_account_login_pwd, parent, false);
        // Attaching is done by hand after inflation, so with attachToParent true the parent must
        // not be null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WxaccountLayoutAccountLoginPwdBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one is named in the error.
        int id = 0;
        // Any failed lookup breaks out of this labeled block and falls through to the throw with
        // id still naming that view; only a run that finds every view reaches the return.
        missingId:
        {
            id = R.id.et_account;
            EditText etAccount = ViewBindings.findChildViewById(rootView, id);
            if (etAccount == null) break missingId;
            id = R.id.et_password;
            EditText etPassword = ViewBindings.findChildViewById(rootView, id);
            if (etPassword == null) break missingId;
            id = R.id.iv_set_pwd_icon;
            ImageView ivSetPwdIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivSetPwdIcon == null) break missingId;
            id = R.id.tv_login;
            TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
            if (tvLogin == null) break missingId;
            id = R.id.tv_reset_psd;
            TextView tvResetPsd = ViewBindings.findChildViewById(rootView, id);
            if (tvResetPsd == null) break missingId;
            id = R.id.ll_register;
            LinearLayout llRegister = ViewBindings.findChildViewById(rootView, id);
            if (llRegister == null) break missingId;
            // The nested section is found as a plain View and bound separately, so its inner views
            // are resolved by WxaccountLayoutAccountAuthBinding.bind rather than here.
            id = R.id.layout_account_auth;
            View layoutAccountAuthView = ViewBindings.findChildViewById(rootView, id);
            if (layoutAccountAuthView == null) break missingId;
            WxaccountLayoutAccountAuthBinding layoutAccountAuth = WxaccountLayoutAccountAuthBinding.bind(layoutAccountAuthView);
            // The cast requires the given root to be a LinearLayout; any other root type raises
            // ClassCastException even when every child was found.
            return new WxaccountLayoutAccountLoginPwdBinding((LinearLayout) rootView, etAccount, etPassword, ivSetPwdIcon, tvLogin, tvResetPsd, llRegister, layoutAccountAuth);
        }
        // Lookups run in a fixed order and the first null ends the search, so one id is reported:
        // with et_password and tv_login both absent, the message names et_password.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
