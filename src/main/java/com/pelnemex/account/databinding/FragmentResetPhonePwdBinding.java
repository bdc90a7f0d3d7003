/*
 * Turns the fragment_reset_phone_pwd layout into an immutable holder of its LinearLayout root,
 * three EditTexts and two TextViews. A caller either inflates the layout through inflate or hands
 * an existing root to bind, and inflate itself ends in bind. bind checks the five ids in a fixed
 * order. It returns a binding only when every view exists, and otherwise throws naming the first
 * absent id.
 */
package com.pelnemex.account.databinding;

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

/** View binding of layout fragment_reset_phone_pwd: every field is a required view of that layout. */
public final class FragmentResetPhonePwdBinding implements ViewBinding {
    /**
     * Not public; callers reach it only through getRoot, which narrows the ViewBinding return type
     * to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText etCaptcha;

    @NonNull
    public final EditText etPhone;

    @NonNull
    public final EditText etSetPassword;

    @NonNull
    public final TextView tvGet;

    @NonNull
    public final TextView tvSubmit;

    /**
     * Only bind calls this, and only after all five lookups returned non-null views.
     */
    private FragmentResetPhonePwdBinding(@NonNull LinearLayout rootView, @NonNull EditText etCaptcha, @NonNull EditText etPhone, @NonNull EditText etSetPassword, @NonNull TextView tvGet, @NonNull TextView tvSubmit) {
        this.rootView = rootView;
        this.etCaptcha = etCaptcha;
        this.etPhone = etPhone;
        this.etSetPassword = etSetPassword;
        this.tvGet = tvGet;
        this.tvSubmit = tvSubmit;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentResetPhonePwdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is inflated against parent for its layout params but never attached by the
     * inflater; addView attaches it afterwards only when asked, and then parent must not be null.
     */
    @NonNull
    public static FragmentResetPhonePwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_reset_phone_pwd, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentResetPhonePwdBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one is named in the error.
        int id = 0;
        // A break from any failed lookup lands on the throw below, with id still naming the view
        // that was not found.
        missingId:
        {
            // Lookups cover only the children of rootView, not rootView itself, and a
            // non-ViewGroup root makes this first lookup fail.
            id = R.id.et_captcha;
            EditText etCaptcha = ViewBindings.findChildViewById(rootView, id);
            if (etCaptcha == null) break missingId;
            id = R.id.et_phone;
            EditText etPhone = ViewBindings.findChildViewById(rootView, id);
            if (etPhone == null) break missingId;
            // Example: if et_captcha and et_phone exist but et_set_password does not, the block
            // exits here with id set to R.id.et_set_password. tv_get and tv_submit are never
            // searched.
            id = R.id.et_set_password;
            EditText etSetPassword = ViewBindings.findChildViewById(rootView, id);
            if (etSetPassword == null) break missingId;
            id = R.id.tv_get;
            TextView tvGet = ViewBindings.findChildViewById(rootView, id);
            if (tvGet == null) break missingId;
            id = R.id.tv_submit;
            TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
            if (tvSubmit == null) break missingId;
            // The root must really be a LinearLayout, or this cast throws ClassCastException.
            return new FragmentResetPhonePwdBinding((LinearLayout) rootView, etCaptcha, etPhone, etSetPassword, tvGet, tvSubmit);
        }
        // The message is the prefix joined to the resource name of id, for example one ending in
        // id/et_set_password.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
