/*
 * Gives typed access to the eight child views of the activity_ablum_signature layout, whose root
 * is a ConstraintLayout. inflate builds the view tree and passes it to bind, which looks up each
 * child by id. bind either returns a binding holding all of them or throws, naming the first id it
 * did not find. Every field is final and set once in the private constructor, so a binding stays
 * tied to the tree it was made from.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnemex.documentscan.R;
import com.pelnemex.documentscan.view.cropview.CropImageView;

public final class ActivityAblumSignatureBinding implements ViewBinding {
    @NonNull
    public final CropImageView cropImageView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final LinearLayout llBottom;

    @NonNull
    public final RelativeLayout reFileDir;

    @NonNull
    public final RelativeLayout reFinsh;

    @NonNull
    public final RelativeLayout reTurnLeft;

    @NonNull
    public final RelativeLayout rlBack;

    @NonNull
    public final TextView tvFileDir;

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Private, so only bind creates instances, and it does so only after every lookup has returned
     * a non-null view.
     */
    private ActivityAblumSignatureBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull CropImageView cropImageView,
            @NonNull ImageView ivBack,
            @NonNull LinearLayout llBottom,
            @NonNull RelativeLayout reFileDir,
            @NonNull RelativeLayout reFinsh,
            @NonNull RelativeLayout reTurnLeft,
            @NonNull RelativeLayout rlBack,
            @NonNull TextView tvFileDir) {
        this.rootView = rootView;
        this.cropImageView = cropImageView;
        this.ivBack = ivBack;
        this.llBottom = llBottom;
        this.reFileDir = reFileDir;
        this.reFinsh = reFinsh;
        this.reTurnLeft = reTurnLeft;
        this.rlBack = rlBack;
        this.tvFileDir = tvFileDir;
    }

    /**
     * Works on a tree that is already built; rootView must be a ConstraintLayout, or the cast at
     * the end throws ClassCastException.
     */
    @NonNull
    public static ActivityAblumSignatureBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // id is set before each lookup so that, on failure, it still names the missing view;
            // if cropImageView is found but iv_back is not, the message names iv_back.
            id = R.id.cropImageView;

            // findChildViewById searches the views below rootView and returns null when none
            // carries the id, which sends control past the nested ifs to the throw.
            CropImageView cropImageView = (CropImageView) ViewBindings.findChildViewById(rootView, id);
            if (cropImageView != null) {
                id = R.id.iv_back;

                ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (ivBack != null) {
                    id = R.id.ll_bottom;

                    LinearLayout llBottom = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                    if (llBottom != null) {
                        id = R.id.re_file_dir;

                        RelativeLayout reFileDir = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                        if (reFileDir != null) {
                            id = R.id.re_finsh;

                            RelativeLayout reFinsh = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                            if (reFinsh != null) {
                                id = R.id.re_turn_left;

                                RelativeLayout reTurnLeft = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                if (reTurnLeft != null) {
                                    id = R.id.rl_back;

                                    RelativeLayout rlBack = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (rlBack != null) {
                                        id = R.id.tv_file_dir;

                                        TextView tvFileDir = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (tvFileDir != null) {
                                            return new ActivityAblumSignatureBinding((ConstraintLayout) rootView, cropImageView,
                                                    ivBack, llBottom, reFileDir, reFinsh, reTurnLeft, rlBack,
                                                    tvFileDir);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the int id into its
        // full resource name for the message, and because the exception is unchecked, callers need
        // no try block.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static ActivityAblumSignatureBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAblumSignatureBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passes parent only so that the root gets layout parameters generated from it, while
        // keeping attachToRoot false; attaching happens separately through addView.
        View root = inflater.inflate(R.layout.activity_ablum_signature, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent throws NullPointerException here, so
            // callers asking to attach must supply a parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
