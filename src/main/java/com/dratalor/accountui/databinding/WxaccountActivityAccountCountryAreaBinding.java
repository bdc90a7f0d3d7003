/*
 * Binds the country or area picker layout, which holds a search field inside a search box, an
 * icon, a list view, a spacer view and an included title section. bind walks the children in a
 * fixed order and stops at the first absent one. The included title is handed to
 * WxaccountLayoutAccountTitleBinding.bind, so that section gets its own binding object, stored in
 * includeAccountTitle. Both inflate overloads end in bind, so every entry point shares one check
 * of the layout.
 */
package com.dratalor.accountui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnemex.documentscan.R;

public final class WxaccountActivityAccountCountryAreaBinding implements ViewBinding {
    @NonNull
    public final EditText etSearch;
    @NonNull
    public final ImageView ivIcon;
    /**
     * Holds a binding for the included title layout rather than a raw view, so its children are
     * reached through that object's fields.
     */
    @NonNull
    public final WxaccountLayoutAccountTitleBinding includeAccountTitle;
    @NonNull
    public final ListView lvCountryCode;
    @NonNull
    public final RelativeLayout rlSearchBox;
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final View vSpace;

    private WxaccountActivityAccountCountryAreaBinding(@NonNull LinearLayout linearLayout, @NonNull EditText editText, @NonNull WxaccountLayoutAccountTitleBinding wxaccountLayoutAccountTitleBinding, @NonNull ImageView imageView, @NonNull ListView listView, @NonNull RelativeLayout relativeLayout, @NonNull View view) {
        this.rootView = linearLayout;
        this.etSearch = editText;
        this.includeAccountTitle = wxaccountLayoutAccountTitleBinding;
        this.ivIcon = imageView;
        this.lvCountryCode = listView;
        this.rlSearchBox = relativeLayout;
        this.vSpace = view;
    }

    @NonNull
    public static WxaccountActivityAccountCountryAreaBinding bind(@NonNull View view) {
        // Before every lookup, i10 is set to that view's ID. A null result falls through the
        // nested ifs to the throw, which turns i10 into a resource name, for example the one for
        // lv_country_code when the four earlier views exist but the list does not.
        int i10 = R.id.et_search;
        EditText editText = (EditText) ViewBindings.findChildViewById(view, R.id.et_search);
        if (editText != null) {
            i10 = R.id.include_account_title;
            View findChildViewById = ViewBindings.findChildViewById(view, R.id.include_account_title);
            if (findChildViewById != null) {
                // The include's root is found in this layout first, and only then are its own
                // children resolved by the nested binding. The lookup of iv_icon continues after
                // that call returns.
                WxaccountLayoutAccountTitleBinding bind = WxaccountLayoutAccountTitleBinding.bind(findChildViewById);
                i10 = R.id.iv_icon;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_icon);
                if (imageView != null) {
                    i10 = R.id.lv_country_code;
                    ListView listView = (ListView) ViewBindings.findChildViewById(view, R.id.lv_country_code);
                    if (listView != null) {
                        i10 = R.id.rl_search_box;
                        RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.rl_search_box);
                        if (relativeLayout != null) {
                            i10 = R.id.v_space;
                            View findChildViewById2 = ViewBindings.findChildViewById(view, R.id.v_space);
                            if (findChildViewById2 != null) {
                                // The cast assumes the layout's root is a LinearLayout. A root of
                                // another type raises ClassCastException instead of the
                                // missing-view message.
                                return new WxaccountActivityAccountCountryAreaBinding((LinearLayout) view, editText, bind, imageView, listView, relativeLayout, findChildViewById2);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i10)));
    }

    @NonNull
    public static WxaccountActivityAccountCountryAreaBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static WxaccountActivityAccountCountryAreaBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z10) {
        View inflate = layoutInflater.inflate(R.layout.wxaccount__activity_account_country_area, viewGroup, false);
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
