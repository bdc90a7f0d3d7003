/*
 * Gives typed access to three text views of its layout: password login, captcha login and reset.
 * inflate builds the layout and passes its root to bind, which checks each view by id before it
 * constructs the holder. WxaccountLayoutAccountLoginPwdCnBinding uses the same bind on a nested
 * section, so a failure here surfaces through that outer bind too.
 */
package com.dratalor.account.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelnemex.documentscan.R;

/** View binding of layout wxaccount__layout_account_reset: every field is a required view of that layout. */
public final class WxaccountLayoutAccountResetBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvPsdLogin;

    @NonNull
    public final TextView tvCaptchaLogin;

    @NonNull
    public final TextView tvResetPsd;

    private WxaccountLayoutAccountResetBinding(@NonNull LinearLayout rootView, @NonNull TextView tvPsdLogin, @NonNull TextView tvCaptchaLogin, @NonNull TextView tvResetPsd) {
        this.rootView = rootView;
        this.tvPsdLogin = tvPsdLogin;
        this.tvCaptchaLogin = tvCaptchaLogin;
        this.tvResetPsd = tvResetPsd;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's XML layout params are not applied.
     */
    @NonNull
    public static WxaccountLayoutAccountResetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WxaccountLayoutAccountResetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is this layout's root, which bind casts
        // below.
        View root = inflater.inflate(R.layout.wxaccount__layout_account_reset, parent, false);
        // With attachToParent true, parent must not be null, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WxaccountLayoutAccountResetBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one is named in the error.
        int id = 0;
        // A null lookup breaks to the throw with id still naming the missing view.
        missingId:
        {
            id = R.id.tv_psd_login;
            TextView tvPsdLogin = ViewBindings.findChildViewById(rootView, id);
            if (tvPsdLogin == null) break missingId;
            id = R.id.tv_captcha_login;
            TextView tvCaptchaLogin = ViewBindings.findChildViewById(rootView, id);
            if (tvCaptchaLogin == null) break missingId;
            id = R.id.tv_reset_psd;
            TextView tvResetPsd = ViewBindings.findChildViewById(rootView, id);
            if (tvResetPsd == null) break missingId;
            // Reached only after all three lookups succeed; the root must be a LinearLayout or the
            // cast fails.
            return new WxaccountLayoutAccountResetBinding((LinearLayout) rootView, tvPsdLogin, tvCaptchaLogin, tvResetPsd);
        }
        // Reports the first missing view in the order tv_psd_login, tv_captcha_login,
        // tv_reset_psd: if the last two are both absent, tv_captcha_login is named.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
