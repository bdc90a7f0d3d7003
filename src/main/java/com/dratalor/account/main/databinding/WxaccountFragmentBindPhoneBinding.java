/*
 * Exposes the layout wxaccount__fragment_bind_phone: a LinearLayout root with two EditText inputs,
 * three TextViews and one ImageView, all of them required. Either inflate overload passes the
 * inflated tree to bind, which looks the six views up by id one by one and calls the private
 * constructor only once all are found.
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

/** View binding of layout wxaccount__fragment_bind_phone: every field is a required view of that layout. */
public final class WxaccountFragmentBindPhoneBinding implements ViewBinding {
    /**
     * Private root, returned as a LinearLayout by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText etPhone;

    @NonNull
    public final EditText etCaptcha;

    @NonNull
    public final TextView tvCaptchaGet;

    @NonNull
    public final TextView tvConfirm;

    @NonNull
    public final ImageView ivCheckBox;

    @NonNull
    public final TextView tvPolicy;

    /**
     * Called only from bind, with six non-null views.
     */
    private WxaccountFragmentBindPhoneBinding(@NonNull LinearLayout rootView, @NonNull EditText etPhone, @NonNull EditText etCaptcha, @NonNull TextView tvCaptchaGet, @NonNull TextView tvConfirm, @NonNull ImageView ivCheckBox, @NonNull TextView tvPolicy) {
        this.rootView = rootView;
        this.etPhone = etPhone;
        this.etCaptcha = etCaptcha;
        this.tvCaptchaGet = tvCaptchaGet;
        this.tvConfirm = tvConfirm;
        this.ivCheckBox = ivCheckBox;
        this.tvPolicy = tvPolicy;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and no attaching, so the root comes back detached.
     */
    @NonNull
    public static WxaccountFragmentBindPhoneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Because attachToRoot is always false here, inflate returns the layout's own root for bind to
     * use. addView does the attaching, which requires a non-null parent when attachToParent is
     * true.
     */
    @NonNull
    public static WxaccountFragmentBindPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.wxaccount__fragment_bind_phone, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The final cast requires a LinearLayout root; any other root type throws ClassCastException
     * even when all six views exist.
     */
    @NonNull
    public static WxaccountFragmentBindPhoneBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one is named in the error.
        int id = 0;
        missingId:
        {
            id = R.id.et_phone;
            // The generic lookup result is cast to EditText on assignment, so a view of the wrong
            // type with this id throws ClassCastException before the null check.
            EditText etPhone = ViewBindings.findChildViewById(rootView, id);
            if (etPhone == null) break missingId;
            id = R.id.et_captcha;
            EditText etCaptcha = ViewBindings.findChildViewById(rootView, id);
            if (etCaptcha == null) break missingId;
            id = R.id.tv_captcha_get;
            TextView tvCaptchaGet = ViewBindings.findChildViewById(rootView, id);
            if (tvCaptchaGet == null) break missingId;
            id = R.id.tv_confirm;
            TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) break missingId;
            id = R.id.iv_check_box;
            ImageView ivCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (ivCheckBox == null) break missingId;
            id = R.id.tv_policy;
            TextView tvPolicy = ViewBindings.findChildViewById(rootView, id);
            if (tvPolicy == null) break missingId;
            return new WxaccountFragmentBindPhoneBinding((LinearLayout) rootView, etPhone, etCaptcha, tvCaptchaGet, tvConfirm, ivCheckBox, tvPolicy);
        }
        // Example: if iv_check_box is absent, the first four lookups succeed, id is
        // R.id.iv_check_box, and that id's full resource name ends the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
