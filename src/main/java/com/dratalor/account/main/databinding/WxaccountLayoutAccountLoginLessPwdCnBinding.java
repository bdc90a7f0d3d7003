/*
 * Binds the password-less login layout variant ending in _cn: a LinearLayout root with a title,
 * two EditTexts, two more TextViews and an included sub-layout. bind resolves the five plain views
 * by id, then finds the view for layout_account_reset and passes it to the nested binding class's
 * bind method. The resulting nested binding is stored as a field, so its views are reached through
 * layoutAccountReset.
 */
package com.dratalor.account.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelnemex.documentscan.R;

/** View binding of layout wxaccount__layout_account_login_less_pwd_cn: every field is a required view of that layout. */
public final class WxaccountLayoutAccountLoginLessPwdCnBinding implements ViewBinding {
    /**
     * getRoot returns it; the nested binding's views are not direct fields of this class.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final EditText etAccount;

    @NonNull
    public final EditText etCaptcha;

    @NonNull
    public final TextView tvCaptchaGet;

    @NonNull
    public final TextView tvLogin;

    /**
     * Holds a nested binding object rather than a single View.
     */
    @NonNull
    public final WxaccountLayoutAccountResetBinding layoutAccountReset;

    private WxaccountLayoutAccountLoginLessPwdCnBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull EditText etAccount, @NonNull EditText etCaptcha, @NonNull TextView tvCaptchaGet, @NonNull TextView tvLogin, @NonNull WxaccountLayoutAccountResetBinding layoutAccountReset) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.etAccount = etAccount;
        this.etCaptcha = etCaptcha;
        this.tvCaptchaGet = tvCaptchaGet;
        this.tvLogin = tvLogin;
        this.layoutAccountReset = layoutAccountReset;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WxaccountLayoutAccountLoginLessPwdCnBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and without attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WxaccountLayoutAccountLoginLessPwdCnBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the returned view as the layout root that bind needs; attaching
        // happens below only if requested, and parent must then be non-null.
        View root = inflater.inflate(R.layout.wxaccount__layout_account_login_less_pwd_cn, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WxaccountLayoutAccountLoginLessPwdCnBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one is named in the error.
        int id = 0;
        missingId:
        {
            // The six lookups run in field order, and each null check breaks straight to the
            // throw.
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) break missingId;
            id = R.id.et_account;
            EditText etAccount = ViewBindings.findChildViewById(rootView, id);
            if (etAccount == null) break missingId;
            id = R.id.et_captcha;
            EditText etCaptcha = ViewBindings.findChildViewById(rootView, id);
            if (etCaptcha == null) break missingId;
            id = R.id.tv_captcha_get;
            TextView tvCaptchaGet = ViewBindings.findChildViewById(rootView, id);
            if (tvCaptchaGet == null) break missingId;
            id = R.id.tv_login;
            TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
            if (tvLogin == null) break missingId;
            // The include is looked up as a plain View, because the next step only needs a root to
            // pass to the nested bind.
            id = R.id.layout_account_reset;
            View layoutAccountResetView = ViewBindings.findChildViewById(rootView, id);
            if (layoutAccountResetView == null) break missingId;
            // Called only after the included view is known to be non-null; the resulting nested
            // binding goes into the constructor as its last argument.
            WxaccountLayoutAccountResetBinding layoutAccountReset = WxaccountLayoutAccountResetBinding.bind(layoutAccountResetView);
            // Throws ClassCastException if the root is not a LinearLayout.
            return new WxaccountLayoutAccountLoginLessPwdCnBinding((LinearLayout) rootView, tvTitle, etAccount, etCaptcha, tvCaptchaGet, tvLogin, layoutAccountReset);
        }
        // Reached only after a null lookup, so id names the missing view, for example an absent
        // include gives a name ending in id/layout_account_reset.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
