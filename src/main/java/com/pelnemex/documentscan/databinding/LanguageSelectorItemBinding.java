/*
 * Binds one row of the language selector, a check-box image beside a language label under a
 * RelativeLayout root. inflate loads the row and delegates to bind. bind finds the check box and
 * then the label, and throws naming the first one missing. Because the fields are final, a row is
 * rebound only by calling bind again on its root.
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

public final class LanguageSelectorItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCheckBox;

  @NonNull
  public final TextView tvLanguage;

  private LanguageSelectorItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivCheckBox, @NonNull TextView tvLanguage) {
    this.rootView = rootView;
    this.ivCheckBox = ivCheckBox;
    this.tvLanguage = tvLanguage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LanguageSelectorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LanguageSelectorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params for the root; attach false returns the root so it can be
    // bound.
    View root = inflater.inflate(R.layout.language_selector_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanguageSelectorItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Only descendants of the root are searched. The check box must be a child, not the root
      // itself.
      id = R.id.iv_check_box;
      ImageView ivCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckBox == null) {
        break missingId;
      }

      id = R.id.tv_language;
      TextView tvLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguage == null) {
        break missingId;
      }

      // Both children are known to be non-null at this point. Only the RelativeLayout cast can
      // still throw.
      return new LanguageSelectorItemBinding((RelativeLayout) rootView, ivCheckBox, tvLanguage);
    }
    // When both children are missing, iv_check_box is named, because it is looked up first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
