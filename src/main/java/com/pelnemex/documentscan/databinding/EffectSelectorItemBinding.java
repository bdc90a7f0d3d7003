/*
 * Holds typed references to the FrameLayout root of the effect_selector_item layout and its two
 * children, ivEffect and tvEffect. Inflation goes through inflate, which may attach the new tree
 * to a parent, and always ends in bind. bind can also be called on a tree that was inflated
 * elsewhere.
 */
package com.pelnemex.documentscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnemex.documentscan.R;

public final class EffectSelectorItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivEffect;

  @NonNull
  public final TextView tvEffect;

  private EffectSelectorItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivEffect,
      @NonNull TextView tvEffect) {
    this.rootView = rootView;
    this.ivEffect = ivEffect;
    this.tvEffect = tvEffect;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EffectSelectorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With a null parent, the inflater has no parent to build the root's layout params for. A
   * non-null parent is required when attachToParent is true, since addView is called on it.
   */
  @NonNull
  public static EffectSelectorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.effect_selector_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EffectSelectorItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // If iv_effect is missing, the block exits at the first check, so id still holds iv_effect and
    // tv_effect is never looked up.
    missingId: {
      id = R.id.iv_effect;
      ImageView ivEffect = ViewBindings.findChildViewById(rootView, id);
      if (ivEffect == null) {
        break missingId;
      }

      id = R.id.tv_effect;
      TextView tvEffect = ViewBindings.findChildViewById(rootView, id);
      if (tvEffect == null) {
        break missingId;
      }

      // A root that is not a FrameLayout makes this cast throw ClassCastException.
      return new EffectSelectorItemBinding((FrameLayout) rootView, ivEffect, tvEffect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
