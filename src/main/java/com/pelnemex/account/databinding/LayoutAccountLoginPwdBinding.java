/*
 * Exposes the layout_account_login_pwd tree as fourteen typed fields under a LinearLayout root.
 * One of those fields is a nested LayoutAccountResetPasswordBinding for an included sub-layout.
 * The inflate overloads create the views from the resource and finish in bind. bind resolves each
 * child in a fixed order and builds the nested binding as soon as its include view is found. It
 * throws on the first view that cannot be found, whether that view is in the outer tree or the
 * included one.
 */
package com.pelnemex.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.pelnemex.account.ui.widget.PrivacyToastView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelnemex.documentscan.R;

/** View binding of layout layout_account_login_pwd: every field is a required view of that layout. */
public final class LayoutAccountLoginPwdBinding implements ViewBinding {
    /**
     * Exposed by getRoot; bind receives it and casts it, so it is always the object the lookups
     * searched.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText etAccount;

    @NonNull
    public final EditText etPassword;

    @NonNull
    public final FrameLayout flThirdLogin;

    @NonNull
    public final ImageView ivCheckBox;

    @NonNull
    public final ImageView ivClearAccountIcon;

    @NonNull
    public final ImageView ivClearPasswordIcon;

    @NonNull
    public final ImageView ivSetPwdIcon;

    /**
     * Built from the view under the layout_account_reset id, so it holds the included layout's
     * views rather than a plain View.
     */
    @NonNull
    public final LayoutAccountResetPasswordBinding layoutAccountReset;

    @NonNull
    public final LinearLayout llRegister;

    @NonNull
    public final PrivacyToastView ptvToast;

    /**
     * Only located here; nothing in this class sets an adapter or a layout manager on it.
     */
    @NonNull
    public final RecyclerView rvLogin;

    @NonNull
    public final TextView tvLogin;

    @NonNull
    public final TextView tvPolicy;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private and reached only from bind once all outer lookups and the nested bind have
     * succeeded, which keeps every field non-null.
     */
    private LayoutAccountLoginPwdBinding(@NonNull LinearLayout rootView, @NonNull EditText etAccount, @NonNull EditText etPassword, @NonNull FrameLayout flThirdLogin, @NonNull ImageView ivCheckBox, @NonNull ImageView ivClearAccountIcon, @NonNull ImageView ivClearPasswordIcon, @NonNull ImageView ivSetPwdIcon, @NonNull LayoutAccountResetPasswordBinding layoutAccountReset, @NonNull LinearLayout llRegister, @NonNull PrivacyToastView ptvToast, @NonNull RecyclerView rvLogin, @NonNull TextView tvLogin, @NonNull TextView tvPolicy, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.etAccount = etAccount;
        this.etPassword = etPassword;
        this.flThirdLogin = flThirdLogin;
        this.ivCheckBox = ivCheckBox;
        this.ivClearAccountIcon = ivClearAccountIcon;
        this.ivClearPasswordIcon = ivClearPasswordIcon;
        this.ivSetPwdIcon = ivSetPwdIcon;
        this.layoutAccountReset = layoutAccountReset;
        this.llRegister = llRegister;
        this.ptvToast = ptvToast;
        this.rvLogin = rvLogin;
        this.tvLogin = tvLogin;
        this.tvPolicy = tvPolicy;
        this.tvTitle = tvTitle;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Equivalent to inflating with no parent and no attaching, so the root lacks container layout
     * params.
     */
    @NonNull
    public static LayoutAccountLoginPwdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent supplies layout params to the inflater, and addView attaches the root only when
     * attachToParent is true, which requires a non-null parent.
     */
    @NonNull
    public static LayoutAccountLoginPwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_account_login_pwd, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutAccountLoginPwdBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one is named in the error.
        int id = 0;
        // Each step sets id before searching, so on a break it holds the failed id. Searching
        // covers only rootView's children, and a non-ViewGroup root makes et_account the reported
        // id.
        missingId:
        {
            id = R.id.et_account;
            EditText etAccount = ViewBindings.findChildViewById(rootView, id);
            if (etAccount == null) break missingId;
            id = R.id.et_password;
            EditText etPassword = ViewBindings.findChildViewById(rootView, id);
            if (etPassword == null) break missingId;
            id = R.id.fl_third_login;
            FrameLayout flThirdLogin = ViewBindings.findChildViewById(rootView, id);
            if (flThirdLogin == null) break missingId;
            id = R.id.iv_check_box;
            ImageView ivCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (ivCheckBox == null) break missingId;
            id = R.id.iv_clear_account_icon;
            ImageView ivClearAccountIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivClearAccountIcon == null) break missingId;
            id = R.id.iv_clear_password_icon;
            ImageView ivClearPasswordIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivClearPasswordIcon == null) break missingId;
            id = R.id.iv_set_pwd_icon;
            ImageView ivSetPwdIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivSetPwdIcon == null) break missingId;
            // The include is located by its own id; this check confirms only that its root view
            // exists.
            id = R.id.layout_account_reset;
            View layoutAccountResetView = ViewBindings.findChildViewById(rootView, id);
            if (layoutAccountResetView == null) break missingId;
            // Runs the nested class's checks immediately. A missing inner view throws from there
            // under the inner id, so outer views such as ll_register are never searched.
            LayoutAccountResetPasswordBinding layoutAccountReset = LayoutAccountResetPasswordBinding.bind(layoutAccountResetView);
            id = R.id.ll_register;
            LinearLayout llRegister = ViewBindings.findChildViewById(rootView, id);
            if (llRegister == null) break missingId;
            id = R.id.ptv_toast;
            PrivacyToastView ptvToast = ViewBindings.findChildViewById(rootView, id);
            if (ptvToast == null) break missingId;
            id = R.id.rv_login;
            // If this lookup fails, the block exits with id equal to R.id.rv_login, and tv_login,
            // tv_policy and tv_title are not searched.
            RecyclerView rvLogin = ViewBindings.findChildViewById(rootView, id);
            if (rvLogin == null) break missingId;
            id = R.id.tv_login;
            TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
            if (tvLogin == null) break missingId;
            id = R.id.tv_policy;
            TextView tvPolicy = ViewBindings.findChildViewById(rootView, id);
            if (tvPolicy == null) break missingId;
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) break missingId;
            // Needs the layout's root to be a LinearLayout; otherwise this cast throws
            // ClassCastException.
            return new LayoutAccountLoginPwdBinding((LinearLayout) rootView, etAccount, etPassword, flThirdLogin, ivCheckBox, ivClearAccountIcon, ivClearPasswordIcon, ivSetPwdIcon, layoutAccountReset, llRegister, ptvToast, rvLogin, tvLogin, tvPolicy, tvTitle);
        }
        // Example: if everything up to ptv_toast is found but ptv_toast is missing, the message is
        // the prefix followed by the resource name for id/ptv_toast.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
