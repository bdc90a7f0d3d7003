/*
 * Binds the safety-verify layout: a LinearLayout root with an account hint TextView, an EditText
 * for the captcha, and two more TextViews. The inflate overloads create the tree and pass it to
 * bind. bind resolves tv_account_hint, et_captcha, tv_captcha_get and tv_verify in that order,
 * failing fast with a message naming the first absent id.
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

/** View binding of layout wxaccount__fragment_safety_verify: every field is a required view of that layout. */
public final class WxaccountFragmentSafetyVerifyBinding implements ViewBinding {
    /**
     * Set once in the constructor and handed out by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvAccountHint;

    @NonNull
    public final EditText etCaptcha;

    @NonNull
    public final TextView tvCaptchaGet;

    @NonNull
    public final TextView tvVerify;

    private WxaccountFragmentSafetyVerifyBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAccountHint, @NonNull EditText etCaptcha, @NonNull TextView tvCaptchaGet, @NonNull TextView tvVerify) {
        this.rootView = rootView;
        this.tvAccountHint = tvAccountHint;
        this.etCaptcha = etCaptcha;
        this.tvCaptchaGet = tvCaptchaGet;
        this.tvVerify = tvVerify;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WxaccountFragmentSafetyVerifyBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with a null parent and attachToParent false.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WxaccountFragmentSafetyVerifyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so inflate returns the layout root for bind; when
        // attachToParent is true, the next line adds it to parent, which must then be non-null.
        View root = inflater.inflate(R.layout.wxaccount__fragment_safety_verify, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WxaccountFragmentSafetyVerifyBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one is named in the error.
        int id = 0;
        missingId:
        {
            // The four lookups share one label; any null result skips the return and falls through
            // to the throw.
            id = R.id.tv_account_hint;
            TextView tvAccountHint = ViewBindings.findChildViewById(rootView, id);
            if (tvAccountHint == null) break missingId;
            id = R.id.et_captcha;
            // The type comes from the assignment target, so a non-EditText view with this id
            // throws ClassCastException.
            EditText etCaptcha = ViewBindings.findChildViewById(rootView, id);
            if (etCaptcha == null) break missingId;
            id = R.id.tv_captcha_get;
            TextView tvCaptchaGet = ViewBindings.findChildViewById(rootView, id);
            if (tvCaptchaGet == null) break missingId;
            id = R.id.tv_verify;
            TextView tvVerify = ViewBindings.findChildViewById(rootView, id);
            if (tvVerify == null) break missingId;
            // Throws ClassCastException if the root is not a LinearLayout.
            return new WxaccountFragmentSafetyVerifyBinding((LinearLayout) rootView, tvAccountHint, etCaptcha, tvCaptchaGet, tvVerify);
        }
        // id was set just before the failing lookup, so a missing tv_verify, for instance, is
        // reported by its full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
