/*
 * Inflates the my_document_selector_item layout and holds its RelativeLayout root with four images
 * and two text views. Both inflate overloads end in bind, which looks up the six children by ID in
 * order and then calls the private constructor. The first child that is not found stops binding
 * with a NullPointerException naming its ID, so an instance always has all six views.
 */
package com.pelnemex.documentscan.databinding;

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

public final class MyDocumentSelectorItemBinding implements ViewBinding {
    /**
     * Root passed to bind; the cast there throws ClassCastException if the layout root is not a
     * RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivCheckBox;

    /**
     * ivThumbnail, ivThumbnail1 and ivThumbnail2 are three separate views, each looked up under
     * its own ID.
     */
    @NonNull
    public final ImageView ivThumbnail;

    @NonNull
    public final ImageView ivThumbnail1;

    @NonNull
    public final ImageView ivThumbnail2;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvName;

    /**
     * Private, so all six views have been found by bind before an instance exists.
     */
    private MyDocumentSelectorItemBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView ivCheckBox, @NonNull ImageView ivThumbnail,
            @NonNull ImageView ivThumbnail1, @NonNull ImageView ivThumbnail2,
            @NonNull TextView tvDate, @NonNull TextView tvName) {
        this.rootView = rootView;
        this.ivCheckBox = ivCheckBox;
        this.ivThumbnail = ivThumbnail;
        this.ivThumbnail1 = ivThumbnail1;
        this.ivThumbnail2 = ivThumbnail2;
        this.tvDate = tvDate;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MyDocumentSelectorItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MyDocumentSelectorItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.my_document_selector_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MyDocumentSelectorItemBinding bind(@NonNull View rootView) {
        // id holds the view being looked up so a missing one can be named in the exception.
        int id;
        missingId: {
            id = R.id.iv_check_box;
            ImageView ivCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (ivCheckBox == null) {
                break missingId;
            }

            id = R.id.iv_thumbnail;
            ImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
            if (ivThumbnail == null) {
                break missingId;
            }

            id = R.id.iv_thumbnail1;
            ImageView ivThumbnail1 = ViewBindings.findChildViewById(rootView, id);
            if (ivThumbnail1 == null) {
                break missingId;
            }

            id = R.id.iv_thumbnail2;
            ImageView ivThumbnail2 = ViewBindings.findChildViewById(rootView, id);
            if (ivThumbnail2 == null) {
                break missingId;
            }

            id = R.id.tv_date;
            TextView tvDate = ViewBindings.findChildViewById(rootView, id);
            if (tvDate == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            // Reached only after all six lookups returned a view.
            return new MyDocumentSelectorItemBinding((RelativeLayout) rootView, ivCheckBox,
                    ivThumbnail, ivThumbnail1, ivThumbnail2, tvDate, tvName);
        }
        // Resolving the name here gives the full package:type/entry form of the one missing ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
