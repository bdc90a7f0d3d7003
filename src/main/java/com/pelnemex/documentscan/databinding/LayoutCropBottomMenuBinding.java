/*
 * Inflates the layout_crop_bottom_menu layout and keeps its LinearLayout root and seven child
 * views as typed, final fields in one object. Both inflate overloads end in bind, and bind is the
 * only caller of the private constructor, so every instance holds views that were all found. bind
 * looks the views up one at a time and stops at the first absent one, throwing a
 * NullPointerException that carries that view's resource name.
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

public final class LayoutCropBottomMenuBinding implements ViewBinding {
    /**
     * Root passed to bind; bind casts it to LinearLayout, so a layout whose root is another type
     * fails there with a ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivAutoCrop;

    @NonNull
    public final LinearLayout llContinueTake;

    @NonNull
    public final LinearLayout llCropAllSelected;

    @NonNull
    public final ImageView llCropNext;

    @NonNull
    public final LinearLayout llCropRotateLeft;

    @NonNull
    public final LinearLayout llReplaceTake;

    @NonNull
    public final TextView tvAutoCrop;

    /**
     * Private, so instances come only from bind after every lookup has succeeded.
     */
    private LayoutCropBottomMenuBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAutoCrop,
            @NonNull LinearLayout llContinueTake, @NonNull LinearLayout llCropAllSelected,
            @NonNull ImageView llCropNext, @NonNull LinearLayout llCropRotateLeft,
            @NonNull LinearLayout llReplaceTake, @NonNull TextView tvAutoCrop) {
        this.rootView = rootView;
        this.ivAutoCrop = ivAutoCrop;
        this.llContinueTake = llContinueTake;
        this.llCropAllSelected = llCropAllSelected;
        this.llCropNext = llCropNext;
        this.llCropRotateLeft = llCropRotateLeft;
        this.llReplaceTake = llReplaceTake;
        this.tvAutoCrop = tvAutoCrop;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutCropBottomMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is passed to the inflater with attachToRoot false, so the root can take layout
     * params from the parent while attaching is left to this method; attachToParent true with a
     * null parent fails at addView.
     */
    @NonNull
    public static LayoutCropBottomMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_crop_bottom_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in the order below, and a missing view leaves the block with id still set to it.
     * Example: if iv_auto_crop is found but ll_continue_take is not, id stays
     * R.id.ll_continue_take, the message ends in id/ll_continue_take, and the later views are
     * never checked.
     */
    @NonNull
    public static LayoutCropBottomMenuBinding bind(@NonNull View rootView) {
        // id holds the view being looked up so a missing one can be named in the exception.
        int id;
        missingId: {
            id = R.id.iv_auto_crop;
            ImageView ivAutoCrop = ViewBindings.findChildViewById(rootView, id);
            if (ivAutoCrop == null) {
                break missingId;
            }

            id = R.id.ll_continue_take;
            LinearLayout llContinueTake = ViewBindings.findChildViewById(rootView, id);
            if (llContinueTake == null) {
                break missingId;
            }

            id = R.id.ll_crop_all_selected;
            LinearLayout llCropAllSelected = ViewBindings.findChildViewById(rootView, id);
            if (llCropAllSelected == null) {
                break missingId;
            }

            id = R.id.ll_crop_next;
            ImageView llCropNext = ViewBindings.findChildViewById(rootView, id);
            if (llCropNext == null) {
                break missingId;
            }

            id = R.id.ll_crop_rotate_left;
            LinearLayout llCropRotateLeft = ViewBindings.findChildViewById(rootView, id);
            if (llCropRotateLeft == null) {
                break missingId;
            }

            id = R.id.ll_replace_take;
            LinearLayout llReplaceTake = ViewBindings.findChildViewById(rootView, id);
            if (llReplaceTake == null) {
                break missingId;
            }

            id = R.id.tv_auto_crop;
            TextView tvAutoCrop = ViewBindings.findChildViewById(rootView, id);
            if (tvAutoCrop == null) {
                break missingId;
            }

            return new LayoutCropBottomMenuBinding((LinearLayout) rootView, ivAutoCrop,
                    llContinueTake, llCropAllSelected, llCropNext, llCropRotateLeft, llReplaceTake,
                    tvAutoCrop);
        }
        // getResourceName returns the package:type/entry form, so the message names the missing ID
        // rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
