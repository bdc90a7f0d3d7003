/*
 * Inflates the main_dot_item layout and holds its FrameLayout root with two child views kept as
 * plain View. inflate passes the root to bind, which finds both children by ID and creates the
 * instance only when both exist, otherwise throwing a NullPointerException naming the missing one.
 */
package com.pelnemex.documentscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnemex.documentscan.R;

public final class MainDotItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Kept as plain View, so bind accepts a child of any view type under this ID.
     */
    @NonNull
    public final View vDot;

    @NonNull
    public final View vDotSmall;

    private MainDotItemBinding(@NonNull FrameLayout rootView, @NonNull View vDot,
            @NonNull View vDotSmall) {
        this.rootView = rootView;
        this.vDot = vDot;
        this.vDotSmall = vDotSmall;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MainDotItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainDotItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.main_dot_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainDotItemBinding bind(@NonNull View rootView) {
        // id holds the view being looked up so a missing one can be named in the exception.
        int id;
        missingId: {
            id = R.id.v_dot;
            View vDot = ViewBindings.findChildViewById(rootView, id);
            if (vDot == null) {
                break missingId;
            }

            id = R.id.v_dot_small;
            View vDotSmall = ViewBindings.findChildViewById(rootView, id);
            if (vDotSmall == null) {
                break missingId;
            }

            return new MainDotItemBinding((FrameLayout) rootView, vDot, vDotSmall);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
