/*
 * Gives typed access to the email and password fields, the clear and password icons, and the
 * country row with its text. inflate builds the layout and passes its root to bind. bind checks
 * each view by id in a fixed order and constructs the holder only when all seven are present, so a
 * returned binding has no null field.
 */
package com.pelnemex.account.databinding;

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

/** View binding of layout account_fragment_register_email: every field is a required view of that layout. */
public final class AccountFragmentRegisterEmailBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText etEmail;

    @NonNull
    public final EditText etPassword;

    @NonNull
    public final ImageView ivClearEmailIcon;

    @NonNull
    public final ImageView ivClearEmailPwdIcon;

    @NonNull
    public final ImageView ivPwdIcon;

    @NonNull
    public final RelativeLayout rlCountry;

    @NonNull
    public final TextView tvCountry;

    private AccountFragmentRegisterEmailBinding(@NonNull LinearLayout rootView, @NonNull EditText etEmail, @NonNull EditText etPassword, @NonNull ImageView ivClearEmailIcon, @NonNull ImageView ivClearEmailPwdIcon, @NonNull ImageView ivPwdIcon, @NonNull RelativeLayout rlCountry, @NonNull TextView tvCountry) {
        this.rootView = rootView;
        this.etEmail = etEmail;
        this.etPassword = etPassword;
        this.ivClearEmailIcon = ivClearEmailIcon;
        this.ivClearEmailPwdIcon = ivClearEmailPwdIcon;
        this.ivPwdIcon = ivPwdIcon;
        this.rlCountry = rlCountry;
        this.tvCountry = tvCountry;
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
    public static AccountFragmentRegisterEmailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AccountFragmentRegisterEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the inflater returns this layout's root rather than the
        // parent; a non-null parent only supplies the layout params.
        View root = inflater.inflate(R.layout.account_fragment_register_email, parent, false);
        // Attaching is done by hand afterwards, so with attachToParent true the parent must not be
        // null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AccountFragmentRegisterEmailBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one is named in the error.
        int id = 0;
        // A null lookup breaks out of this block to the throw, with id still holding that view's
        // resource id.
        missingId:
        {
            id = R.id.et_email;
            EditText etEmail = ViewBindings.findChildViewById(rootView, id);
            if (etEmail == null) break missingId;
            id = R.id.et_password;
            EditText etPassword = ViewBindings.findChildViewById(rootView, id);
            if (etPassword == null) break missingId;
            id = R.id.iv_clear_email_icon;
            ImageView ivClearEmailIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivClearEmailIcon == null) break missingId;
            id = R.id.iv_clear_email_pwd_icon;
            ImageView ivClearEmailPwdIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivClearEmailPwdIcon == null) break missingId;
            id = R.id.iv_pwd_icon;
            ImageView ivPwdIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivPwdIcon == null) break missingId;
            // The country row is looked up as a RelativeLayout while the root is a LinearLayout;
            // each lookup's type is inferred from its declared local.
            id = R.id.rl_country;
            RelativeLayout rlCountry = ViewBindings.findChildViewById(rootView, id);
            if (rlCountry == null) break missingId;
            id = R.id.tv_country;
            TextView tvCountry = ViewBindings.findChildViewById(rootView, id);
            if (tvCountry == null) break missingId;
            // The root must be a LinearLayout; any other root type raises ClassCastException even
            // after every lookup succeeds.
            return new AccountFragmentRegisterEmailBinding((LinearLayout) rootView, etEmail, etPassword, ivClearEmailIcon, ivClearEmailPwdIcon, ivPwdIcon, rlCountry, tvCountry);
        }
        // Only the first missing view in lookup order is reported: with iv_pwd_icon and tv_country
        // both absent, the message names iv_pwd_icon.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
