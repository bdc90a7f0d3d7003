/*
 * Binds the send-captcha layout, whose LinearLayout root contains just two TextViews. Both inflate
 * forms pass the new tree to bind. bind checks tv_account and then tv_get_code, and throws for the
 * first one missing.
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

/** View binding of layout wxaccount__fragment_send_captcha: every field is a required view of that layout. */
public final class WxaccountFragmentSendCaptchaBinding implements ViewBinding {
    /**
     * Exposed through getRoot as a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvAccount;

    @NonNull
    public final TextView tvGetCode;

    private WxaccountFragmentSendCaptchaBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAccount, @NonNull TextView tvGetCode) {
        this.rootView = rootView;
        this.tvAccount = tvAccount;
        this.tvGetCode = tvGetCode;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WxaccountFragmentSendCaptchaBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WxaccountFragmentSendCaptchaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating unattached makes inflate return the layout root; addView below attaches it
        // only when requested, and needs a non-null parent.
        View root = inflater.inflate(R.layout.wxaccount__fragment_send_captcha, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WxaccountFragmentSendCaptchaBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one is named in the error.
        int id = 0;
        missingId:
        {
            id = R.id.tv_account;
            TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
            // A null here breaks out before tv_get_code is even looked up, so only the first gap
            // is reported.
            if (tvAccount == null) break missingId;
            id = R.id.tv_get_code;
            TextView tvGetCode = ViewBindings.findChildViewById(rootView, id);
            if (tvGetCode == null) break missingId;
            // Throws ClassCastException if the root is not a LinearLayout.
            return new WxaccountFragmentSendCaptchaBinding((LinearLayout) rootView, tvAccount, tvGetCode);
        }
        // Example: with tv_account present and tv_get_code absent, id equals R.id.tv_get_code at
        // the break, and the message ends in id/tv_get_code.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
