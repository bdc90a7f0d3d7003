/*
 * Gives typed access to the parts of the title bar layout: the bar container, a status bar spacer,
 * the left icon, the title and the right-hand text. inflate builds the layout and passes its root
 * to bind. bind looks up each child by id in a fixed order and returns a holder whose root is a
 * RelativeLayout rather than the LinearLayout used by the other bindings.
 */
package com.dratalor.accountui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelnemex.documentscan.R;

/** View binding of layout wxaccount__layout_account_title: every field is a required view of that layout. */
public final class WxaccountLayoutAccountTitleBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout rlTitleBar;

    @NonNull
    public final View vStatusBar;

    @NonNull
    public final ImageView ivLeft;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvRight;

    private WxaccountLayoutAccountTitleBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout rlTitleBar, @NonNull View vStatusBar, @NonNull ImageView ivLeft, @NonNull TextView tvTitle, @NonNull TextView tvRight) {
        this.rootView = rootView;
        this.rlTitleBar = rlTitleBar;
        this.vStatusBar = vStatusBar;
        this.ivLeft = ivLeft;
        this.tvTitle = tvTitle;
        this.tvRight = tvRight;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's XML layout params are dropped until it is added to a
     * container.
     */
    @NonNull
    public static WxaccountLayoutAccountTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WxaccountLayoutAccountTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater does not attach, so the view returned is this layout's own root.
        View root = inflater.inflate(R.layout.wxaccount__layout_account_title, parent, false);
        // Passing true needs a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WxaccountLayoutAccountTitleBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one is named in the error.
        int id = 0;
        // Any failed lookup exits this block to the throw with id still naming the view that was
        // not found.
        missingId:
        {
            // The bar container is a child found by id, so it is separate from the RelativeLayout
            // root returned by getRoot.
            id = R.id.rl_title_bar;
            RelativeLayout rlTitleBar = ViewBindings.findChildViewById(rootView, id);
            if (rlTitleBar == null) break missingId;
            // v_status_bar is typed as a plain View, so any view class placed under that id
            // satisfies the lookup.
            id = R.id.v_status_bar;
            View vStatusBar = ViewBindings.findChildViewById(rootView, id);
            if (vStatusBar == null) break missingId;
            id = R.id.iv_left;
            ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
            if (ivLeft == null) break missingId;
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) break missingId;
            id = R.id.tv_right;
            TextView tvRight = ViewBindings.findChildViewById(rootView, id);
            if (tvRight == null) break missingId;
            // The root must itself be a RelativeLayout; any other type raises ClassCastException
            // after all lookups succeed.
            return new WxaccountLayoutAccountTitleBinding((RelativeLayout) rootView, rlTitleBar, vStatusBar, ivLeft, tvTitle, tvRight);
        }
        // Only the first absent view is named; with iv_left and tv_right both missing, the message
        // names iv_left.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
