/*
 * Binds the dialog_fragment_export_txt layout, a LinearLayout root holding two image views, two
 * LinearLayout rows and two text views. Both inflate overloads route into bind. bind finds the six
 * child views by id and throws if any is absent; otherwise it builds the binding, whose final
 * fields keep those references unchanged.
 */
package com.pelnemex.documentscan.databinding;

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

public final class DialogFragmentExportTxtBinding implements ViewBinding {
    /**
     * Exposed only through getRoot and set from the view passed to bind after a cast to
     * LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivVipImage;

    @NonNull
    public final ImageView ivVipImage2;

    @NonNull
    public final LinearLayout llShareAsImage;

    @NonNull
    public final LinearLayout llShareAsTxt;

    @NonNull
    public final TextView tvImageShare;

    @NonNull
    public final TextView tvTxtShare;

    /**
     * Reachable only from bind, so each argument has already been checked against null.
     */
    private DialogFragmentExportTxtBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivVipImage, @NonNull ImageView ivVipImage2,
            @NonNull LinearLayout llShareAsImage, @NonNull LinearLayout llShareAsTxt,
            @NonNull TextView tvImageShare, @NonNull TextView tvTxtShare) {
        this.rootView = rootView;
        this.ivVipImage = ivVipImage;
        this.ivVipImage2 = ivVipImage2;
        this.llShareAsImage = llShareAsImage;
        this.llShareAsTxt = llShareAsTxt;
        this.tvImageShare = tvImageShare;
        this.tvTxtShare = tvTxtShare;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Uses a null parent and no attachment, so the root has no parent-supplied layout parameters
     * until the caller places it.
     */
    @NonNull
    public static DialogFragmentExportTxtBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is always told not to attach, and the view is added by hand only when
     * attachToParent is true; in that case a null parent fails at addView.
     */
    @NonNull
    public static DialogFragmentExportTxtBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_fragment_export_txt, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFragmentExportTxtBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before searching, so a break out of this block leaves id at
        // the first missing view. For instance, a layout lacking ll_share_as_txt stops at that
        // step and reports R.id.ll_share_as_txt, even if later views are also absent.
        missingId: {
            id = R.id.iv_vip_image;
            ImageView ivVipImage = ViewBindings.findChildViewById(rootView, id);
            if (ivVipImage == null) {
                break missingId;
            }

            id = R.id.iv_vip_image2;
            ImageView ivVipImage2 = ViewBindings.findChildViewById(rootView, id);
            if (ivVipImage2 == null) {
                break missingId;
            }

            id = R.id.ll_share_as_image;
            LinearLayout llShareAsImage = ViewBindings.findChildViewById(rootView, id);
            if (llShareAsImage == null) {
                break missingId;
            }

            id = R.id.ll_share_as_txt;
            LinearLayout llShareAsTxt = ViewBindings.findChildViewById(rootView, id);
            if (llShareAsTxt == null) {
                break missingId;
            }

            id = R.id.tv_image_share;
            TextView tvImageShare = ViewBindings.findChildViewById(rootView, id);
            if (tvImageShare == null) {
                break missingId;
            }

            id = R.id.tv_txt_share;
            TextView tvTxtShare = ViewBindings.findChildViewById(rootView, id);
            if (tvTxtShare == null) {
                break missingId;
            }

            return new DialogFragmentExportTxtBinding((LinearLayout) rootView, ivVipImage,
                    ivVipImage2, llShareAsImage, llShareAsTxt, tvImageShare, tvTxtShare);
        }
        // The resource name replaces the raw integer in the message thrown below.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
