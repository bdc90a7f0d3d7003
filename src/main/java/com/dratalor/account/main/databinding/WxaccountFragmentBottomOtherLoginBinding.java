/*
 * Binds the layout wxaccount__fragment_bottom_other_login, a LinearLayout root with four required
 * views and one included layout, which is wrapped in its own WxaccountLayoutAccountAuthCnBinding.
 * Both inflate overloads end in bind, which finds the four views and the included layout's root by
 * id. It then binds that root and constructs this binding.
 */
package com.dratalor.account.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelnemex.documentscan.R;

/** View binding of layout wxaccount__fragment_bottom_other_login: every field is a required view of that layout. */
public final class WxaccountFragmentBottomOtherLoginBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final ImageView ivCheckBox;

    @NonNull
    public final TextView tvPolicy;

    /**
     * This is a nested binding rather than a view, so the views inside the included layout are
     * reached through its fields.
     */
    @NonNull
    public final WxaccountLayoutAccountAuthCnBinding layoutAccountAuth;

    /**
     * Only bind calls this, after all lookups succeeded and the nested binding was built.
     */
    private WxaccountFragmentBottomOtherLoginBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose, @NonNull TextView tvTitle, @NonNull ImageView ivCheckBox, @NonNull TextView tvPolicy, @NonNull WxaccountLayoutAccountAuthCnBinding layoutAccountAuth) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.tvTitle = tvTitle;
        this.ivCheckBox = ivCheckBox;
        this.tvPolicy = tvPolicy;
        this.layoutAccountAuth = layoutAccountAuth;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and leaves the root unattached.
     */
    @NonNull
    public static WxaccountFragmentBottomOtherLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attaching is left out of inflation so that bind receives the layout's root, not the parent.
     * addView attaches the root afterwards and needs a non-null parent when attachToParent is
     * true.
     */
    @NonNull
    public static WxaccountFragmentBottomOtherLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.wxaccount__fragment_bottom_other_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WxaccountFragmentBottomOtherLoginBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one is named in the error.
        int id = 0;
        missingId:
        {
            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) break missingId;
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) break missingId;
            id = R.id.iv_check_box;
            ImageView ivCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (ivCheckBox == null) break missingId;
            id = R.id.tv_policy;
            TextView tvPolicy = ViewBindings.findChildViewById(rootView, id);
            if (tvPolicy == null) break missingId;
            id = R.id.layout_account_auth;
            // The included layout's root is found as a plain View and checked for null first, so
            // the nested bind is never handed null.
            View layoutAccountAuthView = ViewBindings.findChildViewById(rootView, id);
            if (layoutAccountAuthView == null) break missingId;
            WxaccountLayoutAccountAuthCnBinding layoutAccountAuth = WxaccountLayoutAccountAuthCnBinding.bind(layoutAccountAuthView);
            return new WxaccountFragmentBottomOtherLoginBinding((LinearLayout) rootView, ivClose, tvTitle, ivCheckBox, tvPolicy, layoutAccountAuth);
        }
        // Example: if layout_account_auth is absent, id is R.id.layout_account_auth at the break
        // and the message ends with its full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
