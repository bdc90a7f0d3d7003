/*
 * Gives typed access to the account and password fields, the password icon, the login text and a
 * nested reset section of its layout. inflate builds the layout and hands its root to bind. bind
 * resolves every view by id and binds the nested section through
 * WxaccountLayoutAccountResetBinding before it constructs the holder.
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

/** View binding of layout wxaccount__layout_account_login_pwd_cn: every field is a required view of that layout. */
public final class WxaccountLayoutAccountLoginPwdCnBinding implements ViewBinding {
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
    public final WxaccountLayoutAccountResetBinding layoutAccountReset;

    private WxaccountLayoutAccountLoginPwdCnBinding(@NonNull LinearLayout rootView, @NonNull EditText etAccount, @NonNull EditText etPassword, @NonNull ImageView ivSetPwdIcon, @NonNull TextView tvLogin, @NonNull WxaccountLayoutAccountResetBinding layoutAccountReset) {
        this.rootView = rootView;
        this.etAccount = etAccount;
        this.etPassword = etPassword;
        this.ivSetPwdIcon = ivSetPwdIcon;
        this.tvLogin = tvLogin;
        this.layoutAccountReset = layoutAccountReset;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's XML layout params are dropped until the view is added
     * to a container.
     */
    @NonNull
    public static WxaccountLayoutAccountLoginPwdCnBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WxaccountLayoutAccountLoginPwdCnBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here, so it returns this layout's root; a non-null parent
        // only supplies the layout params.
        View root = inflater.inflate(R.layout.wxaccount__layout_account_login_pwd_cn, parent, false);
        // Passing true requires a non-null parent, because addView is then called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WxaccountLayoutAccountLoginPwdCnBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one is named in the error.
        int id = 0;
        // A missing view breaks out of this block to the throw, with id left on that view's
        // resource id.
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
            // The reset section is looked up as a plain View, so its own children are checked by
            // the nested bind, not here.
            id = R.id.layout_account_reset;
            View layoutAccountResetView = ViewBindings.findChildViewById(rootView, id);
            if (layoutAccountResetView == null) break missingId;
            // The nested bind requires this section's root to be a LinearLayout and to hold
            // tv_psd_login, tv_captcha_login and tv_reset_psd; if one is absent, it throws its own
            // error naming that id.
            WxaccountLayoutAccountResetBinding layoutAccountReset = WxaccountLayoutAccountResetBinding.bind(layoutAccountResetView);
            return new WxaccountLayoutAccountLoginPwdCnBinding((LinearLayout) rootView, etAccount, etPassword, ivSetPwdIcon, tvLogin, layoutAccountReset);
        }
        // Only the first absent view in lookup order is named; for example, a layout missing just
        // iv_set_pwd_icon reports that name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
