/*
 * Binds the fragment_reset_email_pwd view tree to typed fields: a LinearLayout root, three
 * EditTexts and two TextViews. inflate creates the views from the layout resource and always
 * passes the new root to bind, so both entry points apply the same checks. bind resolves the
 * children one by one in declaration order and stops at the first missing one. It then throws a
 * NullPointerException carrying that view's resource name. Once built, a binding's references are
 * final and never change.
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

/** View binding of layout fragment_reset_email_pwd: every field is a required view of that layout. */
public final class FragmentResetEmailPwdBinding implements ViewBinding {
    /**
     * The same object bind was called with; getRoot returns it, and it is the view a caller adds
     * to a hierarchy.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText etEmail;

    @NonNull
    public final EditText etEmailCaptcha;

    @NonNull
    public final EditText etPassword;

    @NonNull
    public final TextView tvGetCaptcha;

    @NonNull
    public final TextView tvSubmit;

    /**
     * Reached only from bind once all five children were found, so no field can be null.
     */
    private FragmentResetEmailPwdBinding(@NonNull LinearLayout rootView, @NonNull EditText etEmail, @NonNull EditText etEmailCaptcha, @NonNull EditText etPassword, @NonNull TextView tvGetCaptcha, @NonNull TextView tvSubmit) {
        this.rootView = rootView;
        this.etEmail = etEmail;
        this.etEmailCaptcha = etEmailCaptcha;
        this.etPassword = etPassword;
        this.tvGetCaptcha = tvGetCaptcha;
        this.tvSubmit = tvSubmit;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is left
     * detached.
     */
    @NonNull
    public static FragmentResetEmailPwdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing parent while forcing false in the inflater lets the root take its layout params
     * without being attached early. Setting attachToParent to true with a null parent fails at
     * addView.
     */
    @NonNull
    public static FragmentResetEmailPwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_reset_email_pwd, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentResetEmailPwdBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one is named in the error.
        int id = 0;
        // Each step stores the id before searching, so when control breaks out of this block, id
        // is exactly the view that was not found. Views after it are never searched.
        missingId:
        {
            // Searches only descendants of rootView. A root without children, or one that is not a
            // ViewGroup, fails on et_email.
            id = R.id.et_email;
            EditText etEmail = ViewBindings.findChildViewById(rootView, id);
            if (etEmail == null) break missingId;
            id = R.id.et_email_captcha;
            EditText etEmailCaptcha = ViewBindings.findChildViewById(rootView, id);
            if (etEmailCaptcha == null) break missingId;
            id = R.id.et_password;
            EditText etPassword = ViewBindings.findChildViewById(rootView, id);
            if (etPassword == null) break missingId;
            id = R.id.tv_get_captcha;
            TextView tvGetCaptcha = ViewBindings.findChildViewById(rootView, id);
            if (tvGetCaptcha == null) break missingId;
            id = R.id.tv_submit;
            TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
            if (tvSubmit == null) break missingId;
            // The cast needs the layout's root to be a LinearLayout; any other root type throws
            // ClassCastException here.
            return new FragmentResetEmailPwdBinding((LinearLayout) rootView, etEmail, etEmailCaptcha, etPassword, tvGetCaptcha, tvSubmit);
        }
        // Example: with et_email and et_email_captcha present but et_password missing, id equals
        // R.id.et_password and the message names that id's resource.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
