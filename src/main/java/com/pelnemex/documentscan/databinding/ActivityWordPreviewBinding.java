/*
 * Binds the word preview layout rooted at a RelativeLayout: copy, OCR and share FrameLayouts, a
 * fragment container, a title bar, a bottom bar, a back image, two text views and two included
 * layouts, bound through LayoutErrorPageBinding and DsLayoutCreateLoadingBinding. inflate creates
 * the tree from R.layout.activity_word_preview and calls bind. bind resolves each child by ID in
 * field order and returns an immutable holder, or throws with the resource name of the first
 * lookup that fails. Callers set getRoot as content and reach nested children through the two
 * include bindings.
 */
package com.pelnemex.documentscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnemex.documentscan.R;

public final class ActivityWordPreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flCopy;

  /**
   * flFragment is only found here as a container view; this class places nothing in it.
   */
  @NonNull
  public final FrameLayout flFragment;

  @NonNull
  public final FrameLayout flOcr;

  @NonNull
  public final FrameLayout flShare;

  @NonNull
  public final LinearLayout flTitleBar;

  @NonNull
  public final LayoutErrorPageBinding includeErrorLayout;

  @NonNull
  public final DsLayoutCreateLoadingBinding includeLoading;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llBottomBar;

  @NonNull
  public final TextView tvDone;

  @NonNull
  public final TextView tvTitle;

  private ActivityWordPreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flCopy, @NonNull FrameLayout flFragment, @NonNull FrameLayout flOcr,
      @NonNull FrameLayout flShare, @NonNull LinearLayout flTitleBar,
      @NonNull LayoutErrorPageBinding includeErrorLayout,
      @NonNull DsLayoutCreateLoadingBinding includeLoading, @NonNull ImageView ivBack,
      @NonNull LinearLayout llBottomBar, @NonNull TextView tvDone, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.flCopy = flCopy;
    this.flFragment = flFragment;
    this.flOcr = flOcr;
    this.flShare = flShare;
    this.flTitleBar = flTitleBar;
    this.includeErrorLayout = includeErrorLayout;
    this.includeLoading = includeLoading;
    this.ivBack = ivBack;
    this.llBottomBar = llBottomBar;
    this.tvDone = tvDone;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWordPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false means addView below is never reached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWordPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root itself rather than the parent, so
    // bind sees the RelativeLayout; parent, when given, still supplies layout params.
    View root = inflater.inflate(R.layout.activity_word_preview, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWordPreviewBinding bind(@NonNull View rootView) {
    // When a required view is missing, id holds its ID for the error message.
    int id;
    // Each step stores the ID before looking it up, so on break id names the absent view; for
    // example if fl_fragment is missing, fl_ocr and later views are never checked and the message
    // names fl_fragment.
    missingId: {
      id = R.id.fl_copy;
      FrameLayout flCopy = ViewBindings.findChildViewById(rootView, id);
      if (flCopy == null) {
        break missingId;
      }

      id = R.id.fl_fragment;
      FrameLayout flFragment = ViewBindings.findChildViewById(rootView, id);
      if (flFragment == null) {
        break missingId;
      }

      id = R.id.fl_ocr;
      FrameLayout flOcr = ViewBindings.findChildViewById(rootView, id);
      if (flOcr == null) {
        break missingId;
      }

      id = R.id.fl_share;
      FrameLayout flShare = ViewBindings.findChildViewById(rootView, id);
      if (flShare == null) {
        break missingId;
      }

      id = R.id.fl_title_bar;
      LinearLayout flTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (flTitleBar == null) {
        break missingId;
      }

      id = R.id.include_error_layout;
      // The include is found as a plain View and then LayoutErrorPageBinding.bind checks its inner
      // children, which can throw that class's own missing-view exception.
      View includeErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (includeErrorLayout == null) {
        break missingId;
      }
      LayoutErrorPageBinding binding_includeErrorLayout = LayoutErrorPageBinding.bind(includeErrorLayout);

      id = R.id.include_loading;
      View includeLoading = ViewBindings.findChildViewById(rootView, id);
      if (includeLoading == null) {
        break missingId;
      }
      DsLayoutCreateLoadingBinding binding_includeLoading = DsLayoutCreateLoadingBinding.bind(includeLoading);

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_bottom_bar;
      LinearLayout llBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (llBottomBar == null) {
        break missingId;
      }

      id = R.id.tv_done;
      TextView tvDone = ViewBindings.findChildViewById(rootView, id);
      if (tvDone == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the inflated root is not a RelativeLayout.
      return new ActivityWordPreviewBinding((RelativeLayout) rootView, flCopy, flFragment, flOcr,
          flShare, flTitleBar, binding_includeErrorLayout, binding_includeLoading, ivBack,
          llBottomBar, tvDone, tvTitle);
    }
    // Reached only through a break; the numeric id becomes a readable resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
