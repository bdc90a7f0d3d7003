/*
 * Gives typed access to the fragment_crop layout: a FrameLayout root that holds ievTrim, an
 * ImageView ivLoading and a CustomMagnifierView magnifier. Callers get an instance through inflate
 * or bind, and inflate always finishes in bind. bind resolves the three children in a fixed order
 * and builds the binding only when all of them are found. Otherwise it throws, naming the first id
 * that is absent.
 */
package com.pelnemex.documentscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnemex.documentscan.R;
import com.pelnemex.documentscan.view.widget.CustomMagnifierView;
import com.pelrofen.view.ImageEditView;

public final class FragmentCropBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageEditView ievTrim;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final CustomMagnifierView magnifier;

  private FragmentCropBinding(@NonNull FrameLayout rootView, @NonNull ImageEditView ievTrim,
      @NonNull ImageView ivLoading, @NonNull CustomMagnifierView magnifier) {
    this.rootView = rootView;
    this.ievTrim = ievTrim;
    this.ivLoading = ivLoading;
    this.magnifier = magnifier;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only uses parent for layout params here; it never attaches the root, which
    // happens below only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_crop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCropBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // For example, if iev_trim and iv_loading are found but magnifier is not, the block exits with
    // id equal to R.id.magnifier, and the exception names that id.
    missingId: {
      id = R.id.iev_trim;
      ImageEditView ievTrim = ViewBindings.findChildViewById(rootView, id);
      if (ievTrim == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.magnifier;
      CustomMagnifierView magnifier = ViewBindings.findChildViewById(rootView, id);
      if (magnifier == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails here with ClassCastException, after all three
      // children were found.
      return new FragmentCropBinding((FrameLayout) rootView, ievTrim, ivLoading, magnifier);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
