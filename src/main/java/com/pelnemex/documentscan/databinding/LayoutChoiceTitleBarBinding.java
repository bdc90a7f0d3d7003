/*
 * Binds a title bar layout made of two icons and a title text inside a RelativeLayout root. The
 * root is also exposed publicly as llTitleBar. inflate loads the bar and passes its root to bind.
 * bind resolves the arrow and the back icon, reuses the root for llTitleBar, then finds the title.
 * The first missing child ends the method with an exception naming it.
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

public final class LayoutChoiceTitleBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivBack;

  /**
   * The same object as the root returned by getRoot; this field is not a separate child view.
   */
  @NonNull
  public final RelativeLayout llTitleBar;

  @NonNull
  public final TextView tvTitle;

  private LayoutChoiceTitleBarBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivArrow,
      @NonNull ImageView ivBack, @NonNull RelativeLayout llTitleBar, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivBack = ivBack;
    this.llTitleBar = llTitleBar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChoiceTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChoiceTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, and attach false returns the bar's root for
    // binding.
    View root = inflater.inflate(R.layout.layout_choice_title_bar, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent throws here, before any view is bound.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChoiceTitleBarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // The root is reused instead of searched for, because findChildViewById never matches the
      // root itself. This step cannot fail, and id keeps R.id.iv_back.
      RelativeLayout llTitleBar = (RelativeLayout) rootView;

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // A non-RelativeLayout root would already have thrown at the llTitleBar cast, so this second
      // cast succeeds.
      return new LayoutChoiceTitleBarBinding((RelativeLayout) rootView, ivArrow, ivBack, llTitleBar,
          tvTitle);
    }
    // For example, if only tv_title is missing, id is R.id.tv_title, and the message shows its
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
