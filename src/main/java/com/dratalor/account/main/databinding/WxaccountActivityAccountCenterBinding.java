/*
 * Holds direct references to the account center screen's views, so its code can fill them without
 * searching the layout again. The two inflate methods build the view tree and hand it to bind.
 * bind is the only place the fields get their views, through the private constructor. It looks up
 * 32 views in a fixed order and stops at the first absent one, so an object exists only when all
 * of them are present. Each of the eight RelativeLayout rows has a hint text, and seven of them
 * also have a binding-state text.
 */
package com.dratalor.account.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelnemex.documentscan.R;

/** View binding of layout wxaccount__activity_account_center: every field is a required view of that layout. */
public final class WxaccountActivityAccountCenterBinding implements ViewBinding {
    /**
     * bind casts the inflated root to this type, so the layout's top view must be a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivAccountIcon;

    @NonNull
    public final TextView tvAccount;

    /**
     * llMainland and llOverseas are both held at once; this class only keeps them and sets no
     * visibility on either.
     */
    @NonNull
    public final LinearLayout llMainland;

    @NonNull
    public final LinearLayout llOverseas;

    /**
     * Eight row containers follow: rlAccount, rlPassword, rlWechat, rlQq, rlDingtalk, rlGoogle,
     * rlFacebook and rlTwitter. bind looks them up in that same order.
     */
    @NonNull
    public final RelativeLayout rlAccount;

    @NonNull
    public final RelativeLayout rlPassword;

    @NonNull
    public final RelativeLayout rlWechat;

    @NonNull
    public final RelativeLayout rlQq;

    @NonNull
    public final RelativeLayout rlDingtalk;

    @NonNull
    public final RelativeLayout rlGoogle;

    @NonNull
    public final RelativeLayout rlFacebook;

    @NonNull
    public final RelativeLayout rlTwitter;

    /**
     * vDividerQq, vDividerDingtalk, vDividerFacebook and vDividerTwitter are the only divider
     * views this binding holds; the other rows have none here.
     */
    @NonNull
    public final View vDividerQq;

    @NonNull
    public final View vDividerDingtalk;

    @NonNull
    public final View vDividerFacebook;

    @NonNull
    public final View vDividerTwitter;

    /**
     * The texts come in row order, each hint first. rlPassword is the one row with a hint
     * (tvPasswordHint) and no binding-state text.
     */
    @NonNull
    public final TextView tvAccountHint;

    @NonNull
    public final TextView tvAccountBindingState;

    @NonNull
    public final TextView tvPasswordHint;

    @NonNull
    public final TextView tvWechatHint;

    @NonNull
    public final TextView tvWechatBindingState;

    @NonNull
    public final TextView tvQqHint;

    @NonNull
    public final TextView tvQqBindingState;

    @NonNull
    public final TextView tvDingtalkHint;

    @NonNull
    public final TextView tvDingtalkBindingState;

    @NonNull
    public final TextView tvGoogleHint;

    @NonNull
    public final TextView tvGoogleBindingState;

    @NonNull
    public final TextView tvTwitterHint;

    @NonNull
    public final TextView tvTwitterBindingState;

    @NonNull
    public final TextView tvFacebookHint;

    @NonNull
    public final TextView tvFacebookBindingState;

    /**
     * The constructor is private, so only bind creates instances, and only after all 32 lookups
     * return non-null; this is why no field is ever null. The parameter order matches the argument
     * list in bind.
     */
    private WxaccountActivityAccountCenterBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose, @NonNull ImageView ivAccountIcon, @NonNull TextView tvAccount, @NonNull LinearLayout llMainland, @NonNull LinearLayout llOverseas, @NonNull RelativeLayout rlAccount, @NonNull RelativeLayout rlPassword, @NonNull RelativeLayout rlWechat, @NonNull RelativeLayout rlQq, @NonNull RelativeLayout rlDingtalk, @NonNull RelativeLayout rlGoogle, @NonNull RelativeLayout rlFacebook, @NonNull RelativeLayout rlTwitter, @NonNull View vDividerQq, @NonNull View vDividerDingtalk, @NonNull View vDividerFacebook, @NonNull View vDividerTwitter, @NonNull TextView tvAccountHint, @NonNull TextView tvAccountBindingState, @NonNull TextView tvPasswordHint, @NonNull TextView tvWechatHint, @NonNull TextView tvWechatBindingState, @NonNull TextView tvQqHint, @NonNull TextView tvQqBindingState, @NonNull TextView tvDingtalkHint, @NonNull TextView tvDingtalkBindingState, @NonNull TextView tvGoogleHint, @NonNull TextView tvGoogleBindingState, @NonNull TextView tvTwitterHint, @NonNull TextView tvTwitterBindingState, @NonNull TextView tvFacebookHint, @NonNull TextView tvFacebookBindingState) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.ivAccountIcon = ivAccountIcon;
        this.tvAccount = tvAccount;
        this.llMainland = llMainland;
        this.llOverseas = llOverseas;
        this.rlAccount = rlAccount;
        this.rlPassword = rlPassword;
        this.rlWechat = rlWechat;
        this.rlQq = rlQq;
        this.rlDingtalk = rlDingtalk;
        this.rlGoogle = rlGoogle;
        this.rlFacebook = rlFacebook;
        this.rlTwitter = rlTwitter;
        this.vDividerQq = vDividerQq;
        this.vDividerDingtalk = vDividerDingtalk;
        this.vDividerFacebook = vDividerFacebook;
        this.vDividerTwitter = vDividerTwitter;
        this.tvAccountHint = tvAccountHint;
        this.tvAccountBindingState = tvAccountBindingState;
        this.tvPasswordHint = tvPasswordHint;
        this.tvWechatHint = tvWechatHint;
        this.tvWechatBindingState = tvWechatBindingState;
        this.tvQqHint = tvQqHint;
        this.tvQqBindingState = tvQqBindingState;
        this.tvDingtalkHint = tvDingtalkHint;
        this.tvDingtalkBindingState = tvDingtalkBindingState;
        this.tvGoogleHint = tvGoogleHint;
        this.tvGoogleBindingState = tvGoogleBindingState;
        this.tvTwitterHint = tvTwitterHint;
        this.tvTwitterBindingState = tvTwitterBindingState;
        this.tvFacebookHint = tvFacebookHint;
        this.tvFacebookBindingState = tvFacebookBindingState;
    }

    /**
     * Returns the inflated LinearLayout root, the view that callers attach or set as content.
     */
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with a null parent, so the root is detached and its layout parameters are not
     * resolved against any parent.
     */
    @NonNull
    public static WxaccountActivityAccountCenterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WxaccountActivityAccountCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here: with true the inflater would return the parent, and bind
        // would then search the parent instead of this layout's root.
        View root = inflater.inflate(R.layout.wxaccount__activity_account_center, parent, false);
        // parent must be non-null when attachToParent is true, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WxaccountActivityAccountCenterBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one is named in the error.
        int id = 0;
        // A failed lookup breaks out of this labelled block past the return and lands on the throw
        // below. The block can't end normally, because its last statement returns.
        missingId:
        {
            // Lookups run in field order, so when several views are absent the error names the
            // first one in this order.
            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) break missingId;
            id = R.id.iv_account_icon;
            ImageView ivAccountIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivAccountIcon == null) break missingId;
            id = R.id.tv_account;
            TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
            if (tvAccount == null) break missingId;
            id = R.id.ll_mainland;
            LinearLayout llMainland = ViewBindings.findChildViewById(rootView, id);
            if (llMainland == null) break missingId;
            id = R.id.ll_overseas;
            LinearLayout llOverseas = ViewBindings.findChildViewById(rootView, id);
            if (llOverseas == null) break missingId;
            id = R.id.rl_account;
            RelativeLayout rlAccount = ViewBindings.findChildViewById(rootView, id);
            if (rlAccount == null) break missingId;
            id = R.id.rl_password;
            RelativeLayout rlPassword = ViewBindings.findChildViewById(rootView, id);
            if (rlPassword == null) break missingId;
            id = R.id.rl_wechat;
            RelativeLayout rlWechat = ViewBindings.findChildViewById(rootView, id);
            if (rlWechat == null) break missingId;
            // For example, if the layout lacked rl_qq, the checks through rl_wechat would pass, id
            // would be set to R.id.rl_qq, and the null result would break out with id still on
            // rl_qq for the message.
            id = R.id.rl_qq;
            RelativeLayout rlQq = ViewBindings.findChildViewById(rootView, id);
            if (rlQq == null) break missingId;
            id = R.id.rl_dingtalk;
            RelativeLayout rlDingtalk = ViewBindings.findChildViewById(rootView, id);
            if (rlDingtalk == null) break missingId;
            id = R.id.rl_google;
            RelativeLayout rlGoogle = ViewBindings.findChildViewById(rootView, id);
            if (rlGoogle == null) break missingId;
            id = R.id.rl_facebook;
            RelativeLayout rlFacebook = ViewBindings.findChildViewById(rootView, id);
            if (rlFacebook == null) break missingId;
            id = R.id.rl_twitter;
            RelativeLayout rlTwitter = ViewBindings.findChildViewById(rootView, id);
            if (rlTwitter == null) break missingId;
            id = R.id.v_divider_qq;
            View vDividerQq = ViewBindings.findChildViewById(rootView, id);
            if (vDividerQq == null) break missingId;
            id = R.id.v_divider_dingtalk;
            View vDividerDingtalk = ViewBindings.findChildViewById(rootView, id);
            if (vDividerDingtalk == null) break missingId;
            id = R.id.v_divider_facebook;
            View vDividerFacebook = ViewBindings.findChildViewById(rootView, id);
            if (vDividerFacebook == null) break missingId;
            id = R.id.v_divider_twitter;
            View vDividerTwitter = ViewBindings.findChildViewById(rootView, id);
            if (vDividerTwitter == null) break missingId;
            // The hint and binding-state texts are looked up in row order, each hint before its
            // state. The password row has a hint only.
            id = R.id.tv_account_hint;
            TextView tvAccountHint = ViewBindings.findChildViewById(rootView, id);
            if (tvAccountHint == null) break missingId;
            id = R.id.tv_account_binding_state;
            TextView tvAccountBindingState = ViewBindings.findChildViewById(rootView, id);
            if (tvAccountBindingState == null) break missingId;
            id = R.id.tv_password_hint;
            TextView tvPasswordHint = ViewBindings.findChildViewById(rootView, id);
            if (tvPasswordHint == null) break missingId;
            id = R.id.tv_wechat_hint;
            TextView tvWechatHint = ViewBindings.findChildViewById(rootView, id);
            if (tvWechatHint == null) break missingId;
            id = R.id.tv_wechat_binding_state;
            TextView tvWechatBindingState = ViewBindings.findChildViewById(rootView, id);
            if (tvWechatBindingState == null) break missingId;
            id = R.id.tv_qq_hint;
            TextView tvQqHint = ViewBindings.findChildViewById(rootView, id);
            if (tvQqHint == null) break missingId;
            id = R.id.tv_qq_binding_state;
            TextView tvQqBindingState = ViewBindings.findChildViewById(rootView, id);
            if (tvQqBindingState == null) break missingId;
            id = R.id.tv_dingtalk_hint;
            TextView tvDingtalkHint = ViewBindings.findChildViewById(rootView, id);
            if (tvDingtalkHint == null) break missingId;
            id = R.id.tv_dingtalk_binding_state;
            TextView tvDingtalkBindingState = ViewBindings.findChildViewById(rootView, id);
            if (tvDingtalkBindingState == null) break missingId;
            id = R.id.tv_google_hint;
            TextView tvGoogleHint = ViewBindings.findChildViewById(rootView, id);
            if (tvGoogleHint == null) break missingId;
            id = R.id.tv_google_binding_state;
            TextView tvGoogleBindingState = ViewBindings.findChildViewById(rootView, id);
            if (tvGoogleBindingState == null) break missingId;
            id = R.id.tv_twitter_hint;
            TextView tvTwitterHint = ViewBindings.findChildViewById(rootView, id);
            if (tvTwitterHint == null) break missingId;
            id = R.id.tv_twitter_binding_state;
            TextView tvTwitterBindingState = ViewBindings.findChildViewById(rootView, id);
            if (tvTwitterBindingState == null) break missingId;
            id = R.id.tv_facebook_hint;
            TextView tvFacebookHint = ViewBindings.findChildViewById(rootView, id);
            if (tvFacebookHint == null) break missingId;
            id = R.id.tv_facebook_binding_state;
            TextView tvFacebookBindingState = ViewBindings.findChildViewById(rootView, id);
            if (tvFacebookBindingState == null) break missingId;
            // The root is cast only here, after all lookups, so a root of the wrong type shows up
            // as a ClassCastException and not as the missing-view error.
            return new WxaccountActivityAccountCenterBinding((LinearLayout) rootView, ivClose, ivAccountIcon, tvAccount, llMainland, llOverseas, rlAccount, rlPassword, rlWechat, rlQq, rlDingtalk, rlGoogle, rlFacebook, rlTwitter, vDividerQq, vDividerDingtalk, vDividerFacebook, vDividerTwitter, tvAccountHint, tvAccountBindingState, tvPasswordHint, tvWechatHint, tvWechatBindingState, tvQqHint, tvQqBindingState, tvDingtalkHint, tvDingtalkBindingState, tvGoogleHint, tvGoogleBindingState, tvTwitterHint, tvTwitterBindingState, tvFacebookHint, tvFacebookBindingState);
        }
        // getResourceName gives the name in package:type/entry form, so a missing iv_close makes
        // the message end with ":id/iv_close" after the app's package.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
