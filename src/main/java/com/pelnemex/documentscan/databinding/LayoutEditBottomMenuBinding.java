/*
 * Inflates the layout_edit_bottom_menu layout and holds its LinearLayout root plus seven child
 * views, which include both rotate-left and rotate-right entries. Callers reach the object through
 * either inflate overload or through bind on a view they inflated themselves; all three paths go
 * through bind, which checks each view before calling the private constructor. The first view that
 * cannot be found stops the binding with a NullPointerException naming its ID, so a half-filled
 * instance is never returned.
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

public final class LayoutEditBottomMenuBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivAutoCrop;

    @NonNull
    public final LinearLayout llCropAllSelected;

    /**
     * Declared as an ImageView, unlike the LinearLayout fields around it, so it cannot be used as
     * a container.
     */
    @NonNull
    public final ImageView llCropNext;

    @NonNull
    public final LinearLayout llCropRotateLeft;

    @NonNull
    public final LinearLayout llCropRotateRight;

    @NonNull
    public final LinearLayout llReplaceTake;

    @NonNull
    public final TextView tvAutoCrop;

    private LayoutEditBottomMenuBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAutoCrop,
            @NonNull LinearLayout llCropAllSelected, @NonNull ImageView llCropNext,
            @NonNull LinearLayout llCropRotateLeft, @NonNull LinearLayout llCropRotateRight,
            @NonNull LinearLayout llReplaceTake, @NonNull TextView tvAutoCrop) {
        this.rootView = rootView;
        this.ivAutoCrop = ivAutoCrop;
        this.llCropAllSelected = llCropAllSelected;
        this.llCropNext = llCropNext;
        this.llCropRotateLeft = llCropRotateLeft;
        this.llCropRotateRight = llCropRotateRight;
        this.llReplaceTake = llReplaceTake;
        this.tvAutoCrop = tvAutoCrop;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutEditBottomMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutEditBottomMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_edit_bottom_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutEditBottomMenuBinding bind(@NonNull View rootView) {
        // id holds the view being looked up so a missing one can be named in the exception.
        int id;
        missingId: {
            id = R.id.iv_auto_crop;
            ImageView ivAutoCrop = ViewBindings.findChildViewById(rootView, id);
            if (ivAutoCrop == null) {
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

            id = R.id.ll_crop_rotate_right;
            LinearLayout llCropRotateRight = ViewBindings.findChildViewById(rootView, id);
            if (llCropRotateRight == null) {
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

            // Reached only when all seven lookups returned a view.
            return new LayoutEditBottomMenuBinding((LinearLayout) rootView, ivAutoCrop,
                    llCropAllSelected, llCropNext, llCropRotateLeft, llCropRotateRight,
                    llReplaceTake, tvAutoCrop);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
