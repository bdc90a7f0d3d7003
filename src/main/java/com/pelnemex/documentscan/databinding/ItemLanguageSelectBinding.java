/*
 * Holds one inflated language-choice row and keeps direct references to its three required child
 * views, so callers avoid repeated id lookups. Both inflate overloads load the row layout and pass
 * the new root to bind, which looks up each child by id in a fixed order. It stops at the first
 * one that is missing and otherwise builds the binding, whose fields never change afterwards. bind
 * can also be used alone on a row view that was inflated elsewhere.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnemex.documentscan.R;

public final class ItemLanguageSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivChoose;

  @NonNull
  public final RelativeLayout reChoose;

  @NonNull
  public final TextView tvLanguaageName;

  private ItemLanguageSelectBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivChoose,
      @NonNull RelativeLayout reChoose, @NonNull TextView tvLanguaageName) {
    this.rootView = rootView;
    this.ivChoose = ivChoose;
    this.reChoose = reChoose;
    this.tvLanguaageName = tvLanguaageName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLanguageSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLanguageSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout params from it. Attach
    // stays false so the call returns the root itself, not the parent, and that root can then be
    // bound.
    View root = inflater.inflate(R.layout.item_language_select, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null; a null parent would make addView
      // throw a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLanguageSelectBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_choose;
      ImageView ivChoose = ViewBindings.findChildViewById(rootView, id);
      if (ivChoose == null) {
        break missingId;
      }

      id = R.id.re_choose;
      RelativeLayout reChoose = ViewBindings.findChildViewById(rootView, id);
      if (reChoose == null) {
        break missingId;
      }

      id = R.id.tv_languaage_name;
      TextView tvLanguaageName = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguaageName == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the given view is not a ConstraintLayout, even if
      // all three children were found.
      return new ItemLanguageSelectBinding((ConstraintLayout) rootView, ivChoose, reChoose,
          tvLanguaageName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
