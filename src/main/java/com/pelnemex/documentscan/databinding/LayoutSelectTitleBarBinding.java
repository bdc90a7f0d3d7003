/*
 * Binds layout_select_title_bar, a FrameLayout whose children include ivBack, the LinearLayout
 * titleSelected and two TextViews, tvSelect and tvSelectedCount. The root is exposed twice,
 * through getRoot and as llTitleBar. bind looks up four children in order and reuses one id
 * variable, so a failure can report which view was absent. It builds the binding only after all
 * four are found.
 */
package com.pelnemex.documentscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnemex.documentscan.R;

public final class LayoutSelectTitleBarBinding implements ViewBinding {
  /**
   * Same object as llTitleBar; both fields are set from the one root passed to bind.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBack;

  /**
   * Not looked up by id; bind fills it by casting the root view.
   */
  @NonNull
  public final FrameLayout llTitleBar;

  @NonNull
  public final LinearLayout titleSelected;

  @NonNull
  public final TextView tvSelect;

  @NonNull
  public final TextView tvSelectedCount;

  private LayoutSelectTitleBarBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBack,
      @NonNull FrameLayout llTitleBar, @NonNull LinearLayout titleSelected,
      @NonNull TextView tvSelect, @NonNull TextView tvSelectedCount) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.llTitleBar = llTitleBar;
    this.titleSelected = titleSelected;
    this.tvSelect = tvSelect;
    this.tvSelectedCount = tvSelectedCount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSelectTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSelectTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the root; addView below attaches it only when attachToParent is
    // true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_select_title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSelectTitleBarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Lookup order is iv_back, title_selected, tv_select, tv_selected_count; the first one missing
    // ends the block, and no later view is searched.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // The title bar is the root view itself.
      FrameLayout llTitleBar = (FrameLayout) rootView;

      // The cast above leaves id unchanged, so if this lookup fails the message names
      // title_selected, not iv_back.
      id = R.id.title_selected;
      LinearLayout titleSelected = ViewBindings.findChildViewById(rootView, id);
      if (titleSelected == null) {
        break missingId;
      }

      id = R.id.tv_select;
      TextView tvSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvSelect == null) {
        break missingId;
      }

      id = R.id.tv_selected_count;
      TextView tvSelectedCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedCount == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as llTitleBar.
      return new LayoutSelectTitleBarBinding((FrameLayout) rootView, ivBack, llTitleBar,
          titleSelected, tvSelect, tvSelectedCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
