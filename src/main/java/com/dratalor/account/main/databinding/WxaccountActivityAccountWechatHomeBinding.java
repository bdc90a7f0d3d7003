/*
 * Exposes the layout wxaccount__activity_account_wechat_home: a RelativeLayout root with nine
 * required children, including a LinearLayout, two LastTimeTipView widgets and one TextViewAlign
 * widget. Each inflate overload passes the new tree to bind, which finds the children by id one
 * after another and constructs the binding only after the last one is found. The fields are final
 * and set once, so a binding always refers to the views it was built from.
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
import com.pelnemex.account.ui.widget.LastTimeTipView;
import com.pelnemex.account.ui.widget.TextViewAlign;
import com.pelnemex.documentscan.R;

/** View binding of layout wxaccount__activity_account_wechat_home: every field is a required view of that layout. */
public final class WxaccountActivityAccountWechatHomeBinding implements ViewBinding {
    /**
     * Private root, handed out through getRoot as a RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final LinearLayout llLoginWechat;

    @NonNull
    public final TextView tvLoginOther;

    @NonNull
    public final TextView tvPolicy;

    @NonNull
    public final ImageView ivCheckBox;

    @NonNull
    public final TextViewAlign tvSlogan;

    @NonNull
    public final ImageView ivLogo;

    @NonNull
    public final LastTimeTipView lttWechatTip;

    @NonNull
    public final LastTimeTipView lttOtherTip;

    /**
     * Reached only from bind after all nine children were found, so every field is non-null.
     */
    private WxaccountActivityAccountWechatHomeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivClose, @NonNull LinearLayout llLoginWechat, @NonNull TextView tvLoginOther, @NonNull TextView tvPolicy, @NonNull ImageView ivCheckBox, @NonNull TextViewAlign tvSlogan, @NonNull ImageView ivLogo, @NonNull LastTimeTipView lttWechatTip, @NonNull LastTimeTipView lttOtherTip) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.llLoginWechat = llLoginWechat;
        this.tvLoginOther = tvLoginOther;
        this.tvPolicy = tvPolicy;
        this.ivCheckBox = ivCheckBox;
        this.tvSlogan = tvSlogan;
        this.ivLogo = ivLogo;
        this.lttWechatTip = lttWechatTip;
        this.lttOtherTip = lttOtherTip;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * No parent and no attaching: the returned root stays free-standing until the caller adds it
     * somewhere.
     */
    @NonNull
    public static WxaccountActivityAccountWechatHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation is told not to attach, because attaching would make inflate return the parent
     * rather than this layout's root, which bind needs. addView then attaches the root, and needs
     * a non-null parent whenever attachToParent is true.
     */
    @NonNull
    public static WxaccountActivityAccountWechatHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.wxaccount__activity_account_wechat_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts a tree inflated from this layout by other means. The root must be a RelativeLayout,
     * or the closing cast throws ClassCastException.
     */
    @NonNull
    public static WxaccountActivityAccountWechatHomeBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one is named in the error.
        int id = 0;
        // Breaking out of this block on the first null lookup leaves id set to that view and skips
        // the later lookups.
        missingId:
        {
            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) break missingId;
            id = R.id.ll_login_wechat;
            LinearLayout llLoginWechat = ViewBindings.findChildViewById(rootView, id);
            if (llLoginWechat == null) break missingId;
            id = R.id.tv_login_other;
            TextView tvLoginOther = ViewBindings.findChildViewById(rootView, id);
            if (tvLoginOther == null) break missingId;
            id = R.id.tv_policy;
            TextView tvPolicy = ViewBindings.findChildViewById(rootView, id);
            if (tvPolicy == null) break missingId;
            id = R.id.iv_check_box;
            ImageView ivCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (ivCheckBox == null) break missingId;
            id = R.id.tv_slogan;
            // The TextViewAlign and LastTimeTipView results are cast on assignment, so a view with
            // the right id but the wrong class throws ClassCastException here.
            TextViewAlign tvSlogan = ViewBindings.findChildViewById(rootView, id);
            if (tvSlogan == null) break missingId;
            id = R.id.iv_logo;
            ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivLogo == null) break missingId;
            id = R.id.ltt_wechat_tip;
            LastTimeTipView lttWechatTip = ViewBindings.findChildViewById(rootView, id);
            if (lttWechatTip == null) break missingId;
            id = R.id.ltt_other_tip;
            LastTimeTipView lttOtherTip = ViewBindings.findChildViewById(rootView, id);
            if (lttOtherTip == null) break missingId;
            return new WxaccountActivityAccountWechatHomeBinding((RelativeLayout) rootView, ivClose, llLoginWechat, tvLoginOther, tvPolicy, ivCheckBox, tvSlogan, ivLogo, lttWechatTip, lttOtherTip);
        }
        // Example: if ll_login_wechat is absent, only iv_close was found before the break. id
        // equals R.id.ll_login_wechat, and the message ends with that resource's full name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
