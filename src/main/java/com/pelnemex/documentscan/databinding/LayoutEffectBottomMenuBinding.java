/*
 * Inflates the layout_effect_bottom_menu layout and holds its LinearLayout root with three
 * LinearLayout children. inflate hands the inflated root to bind, which looks up each child by ID
 * and builds the instance only when all three exist. A missing child ends binding with a
 * NullPointerException naming that child's ID.
 */
package com.pelnemex.documentscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnemex.documentscan.R;

public final class LayoutEffectBottomMenuBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout llEffectDone;

    @NonNull
    public final LinearLayout llEffectLayout;

    @NonNull
    public final LinearLayout llEffectRotate;

    /**
     * Private, so the three children always come from a successful bind.
     */
    private LayoutEffectBottomMenuBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout llEffectDone, @NonNull LinearLayout llEffectLayout,
            @NonNull LinearLayout llEffectRotate) {
        this.rootView = rootView;
        this.llEffectDone = llEffectDone;
        this.llEffectLayout = llEffectLayout;
        this.llEffectRotate = llEffectRotate;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutEffectBottomMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutEffectBottomMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_effect_bottom_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutEffectBottomMenuBinding bind(@NonNull View rootView) {
        // id holds the view being looked up so a missing one can be named in the exception.
        int id;
        missingId: {
            id = R.id.ll_effect_done;
            LinearLayout llEffectDone = ViewBindings.findChildViewById(rootView, id);
            if (llEffectDone == null) {
                break missingId;
            }

            id = R.id.ll_effect_layout;
            LinearLayout llEffectLayout = ViewBindings.findChildViewById(rootView, id);
            if (llEffectLayout == null) {
                break missingId;
            }

            id = R.id.ll_effect_rotate;
            LinearLayout llEffectRotate = ViewBindings.findChildViewById(rootView, id);
            if (llEffectRotate == null) {
                break missingId;
            }

            return new LayoutEffectBottomMenuBinding((LinearLayout) rootView, llEffectDone,
                    llEffectLayout, llEffectRotate);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
