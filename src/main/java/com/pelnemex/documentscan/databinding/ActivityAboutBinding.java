/*
 * Binds the fourteen child views of the activity_about layout, rooted at a LinearLayout, into
 * final fields for typed access. inflate creates the tree, and bind finds each child by id in the
 * order the fields are declared, stopping at the first absent one. A binding is built only when
 * all fourteen are present, so no field of a returned instance is null.
 */
package com.pelnemex.documentscan.databinding;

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

public final class ActivityAboutBinding implements ViewBinding {
    @NonNull
    public final ImageView icRight;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivLogo;

    @NonNull
    public final ImageView ivUpdate;

    @NonNull
    public final LinearLayout llAppBack;

    @NonNull
    public final RelativeLayout reUpdate;

    @NonNull
    public final TextView tvCurrentVersion;

    @NonNull
    public final TextView tvCurrentVersionName;

    @NonNull
    public final TextView tvPhone;

    @NonNull
    public final TextView tvPrivacy;

    @NonNull
    public final TextView tvService;

    @NonNull
    public final TextView tvUpdateTips;

    /**
     * Typed as plain View, so bind stores whatever view carries this id without a cast;
     * viewTopLine is handled the same way.
     */
    @NonNull
    public final View vDivider;

    @NonNull
    public final View viewTopLine;

    /**
     * The root passed to bind, returned by getRoot as a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Private and reached only from bind; the parameter order must match the argument list there,
     * since several neighbouring parameters share a type and a swap would still compile.
     */
    private ActivityAboutBinding(
            @NonNull LinearLayout rootView,
            @NonNull ImageView icRight,
            @NonNull ImageView ivBack,
            @NonNull ImageView ivLogo,
            @NonNull ImageView ivUpdate,
            @NonNull LinearLayout llAppBack,
            @NonNull RelativeLayout reUpdate,
            @NonNull TextView tvCurrentVersion,
            @NonNull TextView tvCurrentVersionName,
            @NonNull TextView tvPhone,
            @NonNull TextView tvPrivacy,
            @NonNull TextView tvService,
            @NonNull TextView tvUpdateTips,
            @NonNull View vDivider,
            @NonNull View viewTopLine) {
        this.rootView = rootView;
        this.icRight = icRight;
        this.ivBack = ivBack;
        this.ivLogo = ivLogo;
        this.ivUpdate = ivUpdate;
        this.llAppBack = llAppBack;
        this.reUpdate = reUpdate;
        this.tvCurrentVersion = tvCurrentVersion;
        this.tvCurrentVersionName = tvCurrentVersionName;
        this.tvPhone = tvPhone;
        this.tvPrivacy = tvPrivacy;
        this.tvService = tvService;
        this.tvUpdateTips = tvUpdateTips;
        this.vDivider = vDivider;
        this.viewTopLine = viewTopLine;
    }

    /**
     * Expects rootView to be the LinearLayout at the top of activity_about; a root of any other
     * type passes the lookups but fails the final cast with ClassCastException.
     */
    @NonNull
    public static ActivityAboutBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // Each lookup first records its id, so when a later one returns null the id names
            // exactly that view; with ic_right through tv_phone found but tv_privacy absent, the
            // message names tv_privacy.
            id = R.id.ic_right;

            // The cast to ImageView throws ClassCastException if a view with this id exists but
            // has another type.
            ImageView icRight = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (icRight != null) {
                id = R.id.iv_back;

                ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (ivBack != null) {
                    id = R.id.iv_logo;

                    ImageView ivLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (ivLogo != null) {
                        id = R.id.iv_update;

                        ImageView ivUpdate = (ImageView) ViewBindings.findChildViewById(rootView, id);
                        if (ivUpdate != null) {
                            id = R.id.ll_app_back;

                            LinearLayout llAppBack = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                            if (llAppBack != null) {
                                id = R.id.re_update;

                                RelativeLayout reUpdate = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                if (reUpdate != null) {
                                    id = R.id.tv_current_version;

                                    TextView tvCurrentVersion = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (tvCurrentVersion != null) {
                                        id = R.id.tv_current_version_name;

                                        TextView tvCurrentVersionName = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (tvCurrentVersionName != null) {
                                            id = R.id.tv_phone;

                                            TextView tvPhone = (TextView) ViewBindings.findChildViewById(rootView, id);
                                            if (tvPhone != null) {
                                                id = R.id.tv_privacy;

                                                TextView tvPrivacy = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                if (tvPrivacy != null) {
                                                    id = R.id.tv_service;

                                                    TextView tvService = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (tvService != null) {
                                                        id = R.id.tv_update_tips;

                                                        TextView tvUpdateTips = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                        if (tvUpdateTips != null) {
                                                            id = R.id.v_divider;

                                                            // No cast is applied, so a view of any type with the
                                                            // v_divider id is accepted.
                                                            View vDivider = ViewBindings.findChildViewById(rootView, id);
                                                            if (vDivider != null) {
                                                                id = R.id.view_top_line;

                                                                View viewTopLine = ViewBindings.findChildViewById(rootView, id);
                                                                if (viewTopLine != null) {
                                                                    // All fourteen views are now known to be non-null,
                                                                    // and the root is cast to LinearLayout only at this
                                                                    // point.
                                                                    return new ActivityAboutBinding((LinearLayout) rootView, icRight,
                                                                            ivBack, ivLogo, ivUpdate, llAppBack, reUpdate, tvCurrentVersion, tvCurrentVersionName, tvPhone, tvPrivacy, tvService, tvUpdateTips, vDivider, viewTopLine);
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
                }
            }
        }
        // Throws the unchecked NullPointerException with the resource name of the last id tried,
        // which is the one that came back null.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root's own layout attributes from XML have nothing to
        // generate layout parameters from and are dropped.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAboutBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here; a non-null parent only supplies layout parameters,
        // and adding to the parent is left to the check below.
        View root = inflater.inflate(R.layout.activity_about, parent, false);
        // Requires parent to be non-null when attachToParent is true; otherwise addView is called
        // on null and throws.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any attach, so if a view is missing the throw happens while the root
        // is already in the parent.
        return bind(root);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
