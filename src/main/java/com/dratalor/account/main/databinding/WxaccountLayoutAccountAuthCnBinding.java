/*
 * Binds the account-auth layout variant ending in _cn: a LinearLayout root with four rows, each
 * made of a RelativeLayout, an ImageView and a LastTimeTipView, for twelve fields in all. The
 * inflate overloads hand the tree to bind. bind looks up the rows one after another, each in the
 * order RelativeLayout, ImageView, tip, and throws at the first id missing. A successful bind
 * therefore guarantees that all twelve references are non-null.
 */
package com.dratalor.account.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelnemex.account.ui.widget.LastTimeTipView;
import com.pelnemex.documentscan.R;

/** View binding of layout wxaccount__layout_account_auth_cn: every field is a required view of that layout. */
public final class WxaccountLayoutAccountAuthCnBinding implements ViewBinding {
    /**
     * Reached through getRoot; the twelve row views are reached through the public fields.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Start of the first of four RelativeLayout, ImageView and LastTimeTipView groups; the later
     * groups follow the same pattern.
     */
    @NonNull
    public final RelativeLayout rlWechat;

    @NonNull
    public final ImageView ivWechat;

    /**
     * LastTimeTipView is a custom widget class, and bind casts the lookup result to it.
     */
    @NonNull
    public final LastTimeTipView lttWechatTip;

    @NonNull
    public final RelativeLayout rlQq;

    @NonNull
    public final ImageView ivQq;

    @NonNull
    public final LastTimeTipView lttQqTip;

    @NonNull
    public final RelativeLayout rlDingtalk;

    @NonNull
    public final ImageView ivDingtalk;

    @NonNull
    public final LastTimeTipView lttDingtalkTip;

    @NonNull
    public final RelativeLayout rlPhone;

    @NonNull
    public final ImageView ivPhone;

    @NonNull
    public final LastTimeTipView lttPhoneTip;

    /**
     * Twelve arguments of three repeating types; the compiler checks only their types, so two
     * views of the same class in swapped positions would compile without error.
     */
    private WxaccountLayoutAccountAuthCnBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout rlWechat, @NonNull ImageView ivWechat, @NonNull LastTimeTipView lttWechatTip, @NonNull RelativeLayout rlQq, @NonNull ImageView ivQq, @NonNull LastTimeTipView lttQqTip, @NonNull RelativeLayout rlDingtalk, @NonNull ImageView ivDingtalk, @NonNull LastTimeTipView lttDingtalkTip, @NonNull RelativeLayout rlPhone, @NonNull ImageView ivPhone, @NonNull LastTimeTipView lttPhoneTip) {
        this.rootView = rootView;
        this.rlWechat = rlWechat;
        this.ivWechat = ivWechat;
        this.lttWechatTip = lttWechatTip;
        this.rlQq = rlQq;
        this.ivQq = ivQq;
        this.lttQqTip = lttQqTip;
        this.rlDingtalk = rlDingtalk;
        this.ivDingtalk = ivDingtalk;
        this.lttDingtalkTip = lttDingtalkTip;
        this.rlPhone = rlPhone;
        this.ivPhone = ivPhone;
        this.lttPhoneTip = lttPhoneTip;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WxaccountLayoutAccountAuthCnBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with a null parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WxaccountLayoutAccountAuthCnBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating unattached keeps the returned view as the layout root rather than the parent;
        // addView attaches it afterwards only when attachToParent is true, which requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.wxaccount__layout_account_auth_cn, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WxaccountLayoutAccountAuthCnBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one is named in the error.
        int id = 0;
        missingId:
        {
            // Twelve lookups follow, each with its own null check; a missing view stops the
            // sequence, so later views are never searched.
            id = R.id.rl_wechat;
            RelativeLayout rlWechat = ViewBindings.findChildViewById(rootView, id);
            if (rlWechat == null) break missingId;
            id = R.id.iv_wechat;
            ImageView ivWechat = ViewBindings.findChildViewById(rootView, id);
            if (ivWechat == null) break missingId;
            id = R.id.ltt_wechat_tip;
            // The lookup is generic, so it is cast to LastTimeTipView on assignment; a different
            // view class with this id throws ClassCastException.
            LastTimeTipView lttWechatTip = ViewBindings.findChildViewById(rootView, id);
            if (lttWechatTip == null) break missingId;
            id = R.id.rl_qq;
            RelativeLayout rlQq = ViewBindings.findChildViewById(rootView, id);
            if (rlQq == null) break missingId;
            id = R.id.iv_qq;
            ImageView ivQq = ViewBindings.findChildViewById(rootView, id);
            if (ivQq == null) break missingId;
            id = R.id.ltt_qq_tip;
            LastTimeTipView lttQqTip = ViewBindings.findChildViewById(rootView, id);
            if (lttQqTip == null) break missingId;
            id = R.id.rl_dingtalk;
            RelativeLayout rlDingtalk = ViewBindings.findChildViewById(rootView, id);
            if (rlDingtalk == null) break missingId;
            id = R.id.iv_dingtalk;
            ImageView ivDingtalk = ViewBindings.findChildViewById(rootView, id);
            if (ivDingtalk == null) break missingId;
            id = R.id.ltt_dingtalk_tip;
            LastTimeTipView lttDingtalkTip = ViewBindings.findChildViewById(rootView, id);
            if (lttDingtalkTip == null) break missingId;
            // The fourth group starts here; if the layout lacks any of its three ids, the first
            // nine views have already been found, but the binding is still not built.
            id = R.id.rl_phone;
            RelativeLayout rlPhone = ViewBindings.findChildViewById(rootView, id);
            if (rlPhone == null) break missingId;
            id = R.id.iv_phone;
            ImageView ivPhone = ViewBindings.findChildViewById(rootView, id);
            if (ivPhone == null) break missingId;
            id = R.id.ltt_phone_tip;
            LastTimeTipView lttPhoneTip = ViewBindings.findChildViewById(rootView, id);
            if (lttPhoneTip == null) break missingId;
            // Throws ClassCastException if the root is not a LinearLayout.
            return new WxaccountLayoutAccountAuthCnBinding((LinearLayout) rootView, rlWechat, ivWechat, lttWechatTip, rlQq, ivQq, lttQqTip, rlDingtalk, ivDingtalk, lttDingtalkTip, rlPhone, ivPhone, lttPhoneTip);
        }
        // Example: if every view exists except ltt_qq_tip, the sixth lookup breaks with id set to
        // R.id.ltt_qq_tip, and the message ends in id/ltt_qq_tip.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
