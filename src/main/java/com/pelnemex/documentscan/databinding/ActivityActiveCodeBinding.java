/*
 * Gives typed access to the four child views of the activity_active_code layout, an EditText, an
 * ImageView, a TextView and a plain View, under a LinearLayout root. inflate builds the tree, and
 * bind resolves each view by id, throwing on the first one missing.
 */
package com.pelnemex.documentscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnemex.documentscan.R;

public final class ActivityActiveCodeBinding implements ViewBinding {
    @NonNull
    public final EditText etCode;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final TextView tvActive;

    @NonNull
    public final View viewTopLine;

    @NonNull
    private final LinearLayout rootView;

    /**
     * Only bind calls this, after all four lookups succeed, so every field of an instance is
     * non-null.
     */
    private ActivityActiveCodeBinding(
            @NonNull LinearLayout rootView,
            @NonNull EditText etCode,
            @NonNull ImageView ivBack,
            @NonNull TextView tvActive,
            @NonNull View viewTopLine) {
        this.rootView = rootView;
        this.etCode = etCode;
        this.ivBack = ivBack;
        this.tvActive = tvActive;
        this.viewTopLine = viewTopLine;
    }

    /**
     * rootView must be a LinearLayout; otherwise all four lookups can succeed and the cast before
     * construction still throws ClassCastException.
     */
    @NonNull
    public static ActivityActiveCodeBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // Setting id ahead of each lookup keeps it pointing at the view being sought; if
            // et_code and iv_back are found but tv_active is not, the message names tv_active.
            id = R.id.et_code;

            EditText etCode = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (etCode != null) {
                id = R.id.iv_back;

                ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (ivBack != null) {
                    id = R.id.tv_active;

                    TextView tvActive = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (tvActive != null) {
                        id = R.id.view_top_line;

                        // Left as a plain View, so no type check applies to the view with this id.
                        View viewTopLine = ViewBindings.findChildViewById(rootView, id);
                        if (viewTopLine != null) {
                            return new ActivityActiveCodeBinding((LinearLayout) rootView, etCode,
                                    ivBack, tvActive, viewTopLine);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static ActivityActiveCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityActiveCodeBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflated with attachToRoot false; a given parent only provides layout parameters,
        // and attaching is handled next.
        View root = inflater.inflate(R.layout.activity_active_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
