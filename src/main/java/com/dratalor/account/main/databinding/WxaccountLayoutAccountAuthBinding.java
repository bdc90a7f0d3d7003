/*
 * Binds the account-auth layout: a LinearLayout root holding three RelativeLayouts and two
 * TextViews, one TextView paired with each login row. The inflate overloads create the tree, and
 * bind resolves the five ids in order. Both rl_login_facebook_wrap and rl_login_facebook must
 * exist as separate views, so a layout with only one of them fails to bind.
 */
package com.dratalor.account.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelnemex.documentscan.R;

/** View binding of layout wxaccount__layout_account_auth: every field is a required view of that layout. */
public final class WxaccountLayoutAccountAuthBinding implements ViewBinding {
    /**
     * Set once by the constructor; getRoot returns it as a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Found by id anywhere below the root, not necessarily as a direct child.
     */
    @NonNull
    public final RelativeLayout rlLoginGoogle;

    @NonNull
    public final TextView tvLastTimeGoogle;

    @NonNull
    public final RelativeLayout rlLoginFacebookWrap;

    @NonNull
    public final RelativeLayout rlLoginFacebook;

    @NonNull
    public final TextView tvLastTimeFacebook;

    private WxaccountLayoutAccountAuthBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout rlLoginGoogle, @NonNull TextView tvLastTimeGoogle, @NonNull RelativeLayout rlLoginFacebookWrap, @NonNull RelativeLayout rlLoginFacebook, @NonNull TextView tvLastTimeFacebook) {
        this.rootView = rootView;
        this.rlLoginGoogle = rlLoginGoogle;
        this.tvLastTimeGoogle = tvLastTimeGoogle;
        this.rlLoginFacebookWrap = rlLoginFacebookWrap;
        this.rlLoginFacebook = rlLoginFacebook;
        this.tvLastTimeFacebook = tvLastTimeFacebook;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WxaccountLayoutAccountAuthBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and attachToParent false, so the three-argument form never calls
        // addView on null.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WxaccountLayoutAccountAuthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so inflate returns the layout root that bind expects; the parent,
        // if any, only supplies layout params until addView runs.
        View root = inflater.inflate(R.layout.wxaccount__layout_account_auth, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WxaccountLayoutAccountAuthBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one is named in the error.
        int id = 0;
        missingId:
        {
            // Lookups run in the same order as the fields, and the first null ends the search.
            id = R.id.rl_login_google;
            RelativeLayout rlLoginGoogle = ViewBindings.findChildViewById(rootView, id);
            if (rlLoginGoogle == null) break missingId;
            id = R.id.tv_last_time_google;
            TextView tvLastTimeGoogle = ViewBindings.findChildViewById(rootView, id);
            if (tvLastTimeGoogle == null) break missingId;
            id = R.id.rl_login_facebook_wrap;
            // Looked up separately from rl_login_facebook, and a null for either one breaks to the
            // throw.
            RelativeLayout rlLoginFacebookWrap = ViewBindings.findChildViewById(rootView, id);
            if (rlLoginFacebookWrap == null) break missingId;
            id = R.id.rl_login_facebook;
            RelativeLayout rlLoginFacebook = ViewBindings.findChildViewById(rootView, id);
            if (rlLoginFacebook == null) break missingId;
            id = R.id.tv_last_time_facebook;
            TextView tvLastTimeFacebook = ViewBindings.findChildViewById(rootView, id);
            if (tvLastTimeFacebook == null) break missingId;
            // The two RelativeLayouts for Facebook are adjacent arguments of the same type, so
            // their order here must match the constructor's parameter order.
            return new WxaccountLayoutAccountAuthBinding((LinearLayout) rootView, rlLoginGoogle, tvLastTimeGoogle, rlLoginFacebookWrap, rlLoginFacebook, tvLastTimeFacebook);
        }
        // Every break directly follows an assignment to id, so the message names the failed view,
        // for example one ending in id/tv_last_time_google.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
