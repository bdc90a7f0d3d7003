/*
 * Binds the fragment_effect layout, whose LinearLayout root holds a PhotoView pvEffect and a
 * RecyclerView rvEffect. Either inflate method creates the tree and passes it to bind. bind
 * fetches both children by id and returns a binding only when both exist.
 */
package com.pelnemex.documentscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnemex.documentscan.R;
import io.getstream.photoview.PhotoView;

public final class FragmentEffectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PhotoView pvEffect;

  @NonNull
  public final RecyclerView rvEffect;

  private FragmentEffectBinding(@NonNull LinearLayout rootView, @NonNull PhotoView pvEffect,
      @NonNull RecyclerView rvEffect) {
    this.rootView = rootView;
    this.pvEffect = pvEffect;
    this.rvEffect = rvEffect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEffectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent while passing false lets the root get layout params for that parent
    // without being added to it; addView below adds it only when asked.
    View root = inflater.inflate(R.layout.fragment_effect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEffectBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // pv_effect is checked first, so when both views are missing the message names pv_effect.
    missingId: {
      id = R.id.pv_effect;
      PhotoView pvEffect = ViewBindings.findChildViewById(rootView, id);
      if (pvEffect == null) {
        break missingId;
      }

      id = R.id.rv_effect;
      RecyclerView rvEffect = ViewBindings.findChildViewById(rootView, id);
      if (rvEffect == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentEffectBinding((LinearLayout) rootView, pvEffect, rvEffect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
