/*
 * Gives typed access to the phone and password fields, the clear and password icons, the
 * country-code row and its text, and a spacer view. inflate builds the layout and passes its root
 * to bind. bind looks up all eight views by id in a fixed order and builds the holder only when
 * every one is found, so no field of a returned binding is null.
 */
package com.pelnemex.account.databinding;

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

/** View binding of layout account_fragment_register_phone: every field is a required view of that layout. */
public final class AccountFragmentRegisterPhoneBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText etPhone;

    @NonNull
    public final EditText etSetPassword;

    @NonNull
    public final ImageView ivClearPhoneIcon;

    @NonNull
    public final ImageView ivClearPhonePwdIcon;

    @NonNull
    public final ImageView ivSetPwdIcon;

    @NonNull
    public final LinearLayout llCountryCode;

    @NonNull
    public final TextView tvCountryCode;

    @NonNull
    public final View vSpace;

    private AccountFragmentRegisterPhoneBinding(@NonNull LinearLayout rootView, @NonNull EditText etPhone, @NonNull EditText etSetPassword, @NonNull ImageView ivClearPhoneIcon, @NonNull ImageView ivClearPhonePwdIcon, @NonNull ImageView ivSetPwdIcon, @NonNull LinearLayout llCountryCode, @NonNull TextView tvCountryCode, @NonNull View vSpace) {
        this.rootView = rootView;
        this.etPhone = etPhone;
        this.etSetPassword = etSetPassword;
        this.ivClearPhoneIcon = ivClearPhoneIcon;
        this.ivClearPhonePwdIcon = ivClearPhonePwdIcon;
        this.ivSetPwdIcon = ivSetPwdIcon;
        this.llCountryCode = llCountryCode;
        this.tvCountryCode = tvCountryCode;
        this.vSpace = vSpace;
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
    public static AccountFragmentRegisterPhoneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AccountFragmentRegisterPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so the view returned is this layout's root, which bind
        // casts below.
        View root = inflater.inflate(R.layout.account_fragment_register_phone, parent, false);
        // attachToParent true needs a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AccountFragmentRegisterPhoneBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one is named in the error.
        int id = 0;
        // A failed lookup jumps out of this block to the throw, leaving id on the view that was
        // missing.
        missingId:
        {
            id = R.id.et_phone;
            EditText etPhone = ViewBindings.findChildViewById(rootView, id);
            if (etPhone == null) break missingId;
            id = R.id.et_set_password;
            EditText etSetPassword = ViewBindings.findChildViewById(rootView, id);
            if (etSetPassword == null) break missingId;
            id = R.id.iv_clear_phone_icon;
            ImageView ivClearPhoneIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivClearPhoneIcon == null) break missingId;
            id = R.id.iv_clear_phone_pwd_icon;
            ImageView ivClearPhonePwdIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivClearPhonePwdIcon == null) break missingId;
            id = R.id.iv_set_pwd_icon;
            ImageView ivSetPwdIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivSetPwdIcon == null) break missingId;
            // The country-code row is typed as a LinearLayout, so it is found as that class and
            // exposed as its own field, apart from the root.
            id = R.id.ll_country_code;
            LinearLayout llCountryCode = ViewBindings.findChildViewById(rootView, id);
            if (llCountryCode == null) break missingId;
            id = R.id.tv_country_code;
            TextView tvCountryCode = ViewBindings.findChildViewById(rootView, id);
            if (tvCountryCode == null) break missingId;
            // v_space is typed as a plain View, so any view class placed under that id satisfies
            // the lookup.
            id = R.id.v_space;
            View vSpace = ViewBindings.findChildViewById(rootView, id);
            if (vSpace == null) break missingId;
            // The root must be a LinearLayout or the cast raises ClassCastException after all
            // lookups succeed.
            return new AccountFragmentRegisterPhoneBinding((LinearLayout) rootView, etPhone, etSetPassword, ivClearPhoneIcon, ivClearPhonePwdIcon, ivSetPwdIcon, llCountryCode, tvCountryCode, vSpace);
        }
        // Only the first absent view is named: if iv_set_pwd_icon and v_space are both missing,
        // the message names iv_set_pwd_icon.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
