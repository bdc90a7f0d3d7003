/*
 * Binds the dialog_fragment_sign layout, a FrameLayout root with two text views. Either inflate
 * overload feeds into bind, which finds both text views by id or throws, then stores them in final
 * fields.
 */
package com.pelnemex.documentscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnemex.documentscan.R;

public final class DialogFragmentSignBinding implements ViewBinding {
    /**
     * Typed as FrameLayout; bind casts the given view to that class, so another root type throws
     * ClassCastException.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView tvAlbumSignature;

    @NonNull
    public final TextView tvFileSignature;

    private DialogFragmentSignBinding(@NonNull FrameLayout rootView,
            @NonNull TextView tvAlbumSignature, @NonNull TextView tvFileSignature) {
        this.rootView = rootView;
        this.tvAlbumSignature = tvAlbumSignature;
        this.tvFileSignature = tvFileSignature;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFragmentSignBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation never attaches by itself; the view is added to parent only when attachToParent is
     * true, which requires a non-null parent.
     */
    @NonNull
    public static DialogFragmentSignBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_fragment_sign, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFragmentSignBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup, so a break leaves the missing one. For example, if
        // tv_album_signature is found but tv_file_signature is not, the message names
        // R.id.tv_file_signature.
        missingId: {
            id = R.id.tv_album_signature;
            TextView tvAlbumSignature = ViewBindings.findChildViewById(rootView, id);
            if (tvAlbumSignature == null) {
                break missingId;
            }

            id = R.id.tv_file_signature;
            TextView tvFileSignature = ViewBindings.findChildViewById(rootView, id);
            if (tvFileSignature == null) {
                break missingId;
            }

            return new DialogFragmentSignBinding((FrameLayout) rootView, tvAlbumSignature,
                    tvFileSignature);
        }
        // Converts the id into its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
