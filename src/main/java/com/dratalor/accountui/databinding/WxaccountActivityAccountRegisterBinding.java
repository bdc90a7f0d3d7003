/*
 * Binds the registration screen layout to twelve typed fields: a fragment container, a check box
 * image, a close button, two linear layouts, a PrivacyToastView, four text views, and two image
 * views named tvTabEmail and tvTabPhone. bind looks the views up one after another in the order
 * the fields are declared. It builds the object only when all twelve exist, so a caller holding an
 * instance can use any field without a null check. inflate and bind share that single path, and
 * getRoot returns the root view cast to LinearLayout.
 */
package com.dratalor.accountui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnemex.account.ui.widget.PrivacyToastView;
import com.pelnemex.documentscan.R;

public final class WxaccountActivityAccountRegisterBinding implements ViewBinding {
    @NonNull
    public final FrameLayout flFragment;
    @NonNull
    public final ImageView ivCheckBox;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final LinearLayout llLoginEn;
    @NonNull
    public final LinearLayout llTab;
    @NonNull
    public final PrivacyToastView ptvToast;
    @NonNull
    public final TextView tvLogin;
    @NonNull
    public final TextView tvPolicy;
    @NonNull
    public final TextView tvRegister;
    /**
     * This field is declared as ImageView despite the tv prefix. Code that expects a TextView here
     * will not compile, so treat the type, not the name, as the contract.
     */
    @NonNull
    public final ImageView tvTabEmail;
    @NonNull
    public final ImageView tvTabPhone;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    private final LinearLayout rootView;

    /**
     * Arguments arrive in lookup order, with the root first. The numbered parameter names,
     * imageView to imageView4 and textView to textView4, map to fields only by position, so
     * reordering either list swaps views of the same type without any compile error.
     */
    private WxaccountActivityAccountRegisterBinding(@NonNull LinearLayout linearLayout, @NonNull FrameLayout frameLayout, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull LinearLayout linearLayout2, @NonNull LinearLayout linearLayout3, @NonNull PrivacyToastView privacyToastView, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull ImageView imageView3, @NonNull ImageView imageView4, @NonNull TextView textView4) {
        this.rootView = linearLayout;
        this.flFragment = frameLayout;
        this.ivCheckBox = imageView;
        this.ivClose = imageView2;
        this.llLoginEn = linearLayout2;
        this.llTab = linearLayout3;
        this.ptvToast = privacyToastView;
        this.tvLogin = textView;
        this.tvPolicy = textView2;
        this.tvRegister = textView3;
        this.tvTabEmail = imageView3;
        this.tvTabPhone = imageView4;
        this.tvTitle = textView4;
    }

    @NonNull
    public static WxaccountActivityAccountRegisterBinding bind(@NonNull View view) {
        // The chain runs twelve lookups deep, and i10 is overwritten before each one. The thrown
        // message therefore names the first ID that came back null, for example tv_policy when
        // tv_login was found but the policy text was not, and the later lookups never run.
        int i10 = R.id.fl_fragment;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.fl_fragment);
        if (frameLayout != null) {
            i10 = R.id.iv_check_box;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_check_box);
            if (imageView != null) {
                i10 = R.id.iv_close;
                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_close);
                if (imageView2 != null) {
                    i10 = R.id.ll_login_en;
                    LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_login_en);
                    if (linearLayout != null) {
                        i10 = R.id.ll_tab;
                        LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_tab);
                        if (linearLayout2 != null) {
                            i10 = R.id.ptv_toast;
                            // findChildViewById returns a plain View with this ID. The cast to
                            // PrivacyToastView fails with ClassCastException if the layout
                            // declares another class for ptv_toast.
                            PrivacyToastView privacyToastView = (PrivacyToastView) ViewBindings.findChildViewById(view, R.id.ptv_toast);
                            if (privacyToastView != null) {
                                i10 = R.id.tv_login;
                                TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.tv_login);
                                if (textView != null) {
                                    i10 = R.id.tv_policy;
                                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_policy);
                                    if (textView2 != null) {
                                        i10 = R.id.tv_register;
                                        TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_register);
                                        if (textView3 != null) {
                                            i10 = R.id.tv_tab_email;
                                            ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, R.id.tv_tab_email);
                                            if (imageView3 != null) {
                                                i10 = R.id.tv_tab_phone;
                                                ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(view, R.id.tv_tab_phone);
                                                if (imageView4 != null) {
                                                    i10 = R.id.tv_title;
                                                    TextView textView4 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_title);
                                                    if (textView4 != null) {
                                                        return new WxaccountActivityAccountRegisterBinding((LinearLayout) view, frameLayout, imageView, imageView2, linearLayout, linearLayout2, privacyToastView, textView, textView2, textView3, imageView3, imageView4, textView4);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i10)));
    }

    @NonNull
    public static WxaccountActivityAccountRegisterBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static WxaccountActivityAccountRegisterBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z10) {
        // bind always receives the inflated view itself, and attaching happens separately through
        // addView. With z10 false, the caller places getRoot wherever it is needed.
        View inflate = layoutInflater.inflate(R.layout.wxaccount__activity_account_register, viewGroup, false);
        if (z10) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
