/*
 * Binds R.layout.activity_multifunction, whose root is a ConstraintLayout, and exposes sixteen of
 * its views as final public fields. inflate inflates the layout, optionally attaches it to a
 * parent and passes the new root to bind; bind can also be called directly on a tree inflated
 * elsewhere. bind resolves ids in field order and constructs the object only after every one is
 * found, so callers can use each field without null checks. The first absent id ends the search
 * and is reported by name in a NullPointerException.
 */
package com.pelnemex.documentscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnemex.documentscan.R;
import com.pelnemex.documentscan.view.widget.CustomViewPager;

public final class ActivityMultifunctionBinding implements ViewBinding {
  /**
   * This is the root of the layout, returned by getRoot. It is the only field typed
   * ConstraintLayout, and bind casts the supplied view to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomTab;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout reDeletePage;

  @NonNull
  public final RelativeLayout reEditFinsh;

  @NonNull
  public final RelativeLayout reFileDir;

  @NonNull
  public final RelativeLayout reFileSignature;

  @NonNull
  public final RelativeLayout reOcr;

  @NonNull
  public final RelativeLayout reShare;

  @NonNull
  public final RelativeLayout reSignature;

  @NonNull
  public final RelativeLayout rlBack;

  @NonNull
  public final TextView tvCurrentIndex;

  @NonNull
  public final TextView tvEditFinsh;

  @NonNull
  public final TextView tvFileDir;

  @NonNull
  public final TextView tvFileSignature;

  /**
   * Declared as CustomViewPager, so the view with id view_pager must be that class or a subclass.
   * The generic findChildViewById result is cast at the assignment in bind, and a mismatched class
   * throws ClassCastException there.
   */
  @NonNull
  public final CustomViewPager viewPager;

  /**
   * Typed as plain View, so a view of any class with id view_placeholder satisfies bind.
   */
  @NonNull
  public final View viewPlaceholder;

  /**
   * Takes the views in the same order bind resolves them; only bind calls it, after every lookup
   * has succeeded.
   */
  private ActivityMultifunctionBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomTab, @NonNull ImageView ivBack,
      @NonNull RelativeLayout reDeletePage, @NonNull RelativeLayout reEditFinsh,
      @NonNull RelativeLayout reFileDir, @NonNull RelativeLayout reFileSignature,
      @NonNull RelativeLayout reOcr, @NonNull RelativeLayout reShare,
      @NonNull RelativeLayout reSignature, @NonNull RelativeLayout rlBack,
      @NonNull TextView tvCurrentIndex, @NonNull TextView tvEditFinsh, @NonNull TextView tvFileDir,
      @NonNull TextView tvFileSignature, @NonNull CustomViewPager viewPager,
      @NonNull View viewPlaceholder) {
    this.rootView = rootView;
    this.bottomTab = bottomTab;
    this.ivBack = ivBack;
    this.reDeletePage = reDeletePage;
    this.reEditFinsh = reEditFinsh;
    this.reFileDir = reFileDir;
    this.reFileSignature = reFileSignature;
    this.reOcr = reOcr;
    this.reShare = reShare;
    this.reSignature = reSignature;
    this.rlBack = rlBack;
    this.tvCurrentIndex = tvCurrentIndex;
    this.tvEditFinsh = tvEditFinsh;
    this.tvFileDir = tvFileDir;
    this.tvFileSignature = tvFileSignature;
    this.viewPager = viewPager;
    this.viewPlaceholder = viewPlaceholder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMultifunctionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the returned root stays detached until the
    // caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMultifunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater give root layout params derived
    // from parent while still returning root itself, which is what bind needs.
    View root = inflater.inflate(R.layout.activity_multifunction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * bind reads views from an existing tree; it does not inflate or modify the tree.
   */
  @NonNull
  public static ActivityMultifunctionBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // Checks run strictly in this sequence and each failure leaves at once, so when several ids
      // are absent only the earliest in this list is reported.
      id = R.id.bottom_tab;
      LinearLayout bottomTab = ViewBindings.findChildViewById(rootView, id);
      if (bottomTab == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.re_delete_page;
      RelativeLayout reDeletePage = ViewBindings.findChildViewById(rootView, id);
      if (reDeletePage == null) {
        break missingId;
      }

      id = R.id.re_edit_finsh;
      RelativeLayout reEditFinsh = ViewBindings.findChildViewById(rootView, id);
      if (reEditFinsh == null) {
        break missingId;
      }

      id = R.id.re_file_dir;
      RelativeLayout reFileDir = ViewBindings.findChildViewById(rootView, id);
      if (reFileDir == null) {
        break missingId;
      }

      id = R.id.re_file_signature;
      RelativeLayout reFileSignature = ViewBindings.findChildViewById(rootView, id);
      if (reFileSignature == null) {
        break missingId;
      }

      id = R.id.re_ocr;
      RelativeLayout reOcr = ViewBindings.findChildViewById(rootView, id);
      if (reOcr == null) {
        break missingId;
      }

      id = R.id.re_share;
      RelativeLayout reShare = ViewBindings.findChildViewById(rootView, id);
      if (reShare == null) {
        break missingId;
      }

      id = R.id.re_signature;
      RelativeLayout reSignature = ViewBindings.findChildViewById(rootView, id);
      if (reSignature == null) {
        break missingId;
      }

      id = R.id.rl_back;
      RelativeLayout rlBack = ViewBindings.findChildViewById(rootView, id);
      if (rlBack == null) {
        break missingId;
      }

      id = R.id.tv_current_index;
      TextView tvCurrentIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentIndex == null) {
        break missingId;
      }

      id = R.id.tv_edit_finsh;
      TextView tvEditFinsh = ViewBindings.findChildViewById(rootView, id);
      if (tvEditFinsh == null) {
        break missingId;
      }

      id = R.id.tv_file_dir;
      TextView tvFileDir = ViewBindings.findChildViewById(rootView, id);
      if (tvFileDir == null) {
        break missingId;
      }

      id = R.id.tv_file_signature;
      TextView tvFileSignature = ViewBindings.findChildViewById(rootView, id);
      if (tvFileSignature == null) {
        break missingId;
      }

      id = R.id.view_pager;
      CustomViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.view_placeholder;
      View viewPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (viewPlaceholder == null) {
        break missingId;
      }

      // Every local is non-null at this point, matching the @NonNull parameters of the
      // constructor.
      return new ActivityMultifunctionBinding((ConstraintLayout) rootView, bottomTab, ivBack,
          reDeletePage, reEditFinsh, reFileDir, reFileSignature, reOcr, reShare, reSignature,
          rlBack, tvCurrentIndex, tvEditFinsh, tvFileDir, tvFileSignature, viewPager,
          viewPlaceholder);
    }
    // Worked case: a tree lacking re_ocr and view_pager passes the first six checks and leaves at
    // the re_ocr check with id equal to R.id.re_ocr. The exception message is "Missing required
    // view with ID: " followed by that id's full resource name, and view_pager is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
