/*
 * Binds the dialog_rename layout, a LinearLayout root with a RelativeLayout, an EditText, an
 * ImageView and three text views among its descendants. bind, reached directly or through either
 * inflate overload, looks up the six views by id and throws if one is missing. Otherwise it passes
 * them all to the constructor, whose final fields keep them.
 */
package com.pelnemex.documentscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnemex.documentscan.R;

public final class DialogRenameBinding implements ViewBinding {
    /**
     * Returned by getRoot and filled by casting the view given to bind, which throws
     * ClassCastException if the root is not a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RelativeLayout flEditInput;

    @NonNull
    public final TextView positive;

    @NonNull
    public final ImageView reDelete;

    @NonNull
    public final EditText searchEtInput;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView tvCancel;

    /**
     * Private, so each instance passes through bind's null checks first.
     */
    private DialogRenameBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout flEditInput,
            @NonNull TextView positive, @NonNull ImageView reDelete,
            @NonNull EditText searchEtInput, @NonNull TextView title, @NonNull TextView tvCancel) {
        this.rootView = rootView;
        this.flEditInput = flEditInput;
        this.positive = positive;
        this.reDelete = reDelete;
        this.searchEtInput = searchEtInput;
        this.title = title;
        this.tvCancel = tvCancel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Gives no parent and no attachment; the caller places getRoot in a container and supplies its
     * layout parameters.
     */
    @NonNull
    public static DialogRenameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent only shapes layout parameters during inflation. attachToParent then decides
     * whether addView runs, and true with a null parent throws there.
     */
    @NonNull
    public static DialogRenameBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_rename, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogRenameBinding bind(@NonNull View rootView) {
        int id;
        // Each id is stored before its lookup, so the break leaves the first missing one. For
        // instance, if fl_edit_input and positive resolve but re_delete does not, the message
        // names R.id.re_delete and search_et_input is never looked up.
        missingId: {
            id = R.id.fl_edit_input;
            RelativeLayout flEditInput = ViewBindings.findChildViewById(rootView, id);
            if (flEditInput == null) {
                break missingId;
            }

            id = R.id.positive;
            TextView positive = ViewBindings.findChildViewById(rootView, id);
            if (positive == null) {
                break missingId;
            }

            id = R.id.re_delete;
            ImageView reDelete = ViewBindings.findChildViewById(rootView, id);
            if (reDelete == null) {
                break missingId;
            }

            id = R.id.search_et_input;
            EditText searchEtInput = ViewBindings.findChildViewById(rootView, id);
            if (searchEtInput == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.tv_cancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            return new DialogRenameBinding((LinearLayout) rootView, flEditInput, positive, reDelete,
                    searchEtInput, title, tvCancel);
        }
        // The resource name gives the message a readable id instead of a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
