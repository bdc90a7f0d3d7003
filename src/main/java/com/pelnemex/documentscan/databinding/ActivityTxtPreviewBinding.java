/*
 * Binds the text preview layout rooted at a FrameLayout, holding copy, OCR and share FrameLayouts,
 * a title bar, back, left and right images, a page LinearLayout, three text views, a ViewPager and
 * an included loading layout. inflate builds the tree from R.layout.activity_txt_preview and
 * passes its root to bind. bind finds the thirteen children by ID, binds the included layout
 * through DsLayoutCreateLoadingBinding, and returns one immutable holder. A missing view stops
 * construction with an exception naming its ID, so a returned binding always has every field set.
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
import androidx.viewpager.widget.ViewPager;

import com.pelnemex.documentscan.R;

public final class ActivityTxtPreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flCopy;

  @NonNull
  public final FrameLayout flOcr;

  @NonNull
  public final FrameLayout flShare;

  @NonNull
  public final LinearLayout flTitleBar;

  /**
   * Holds the binding of the included loading layout, not a raw view, so that layout's own
   * children are reached through this object.
   */
  @NonNull
  public final DsLayoutCreateLoadingBinding includeLoading;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final LinearLayout llPage;

  @NonNull
  public final TextView tvDone;

  @NonNull
  public final TextView tvPage;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager vpTxt;

  private ActivityTxtPreviewBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flCopy,
      @NonNull FrameLayout flOcr, @NonNull FrameLayout flShare, @NonNull LinearLayout flTitleBar,
      @NonNull DsLayoutCreateLoadingBinding includeLoading, @NonNull ImageView ivBack,
      @NonNull ImageView ivLeft, @NonNull ImageView ivRight, @NonNull LinearLayout llPage,
      @NonNull TextView tvDone, @NonNull TextView tvPage, @NonNull TextView tvTitle,
      @NonNull ViewPager vpTxt) {
    this.rootView = rootView;
    this.flCopy = flCopy;
    this.flOcr = flOcr;
    this.flShare = flShare;
    this.flTitleBar = flTitleBar;
    this.includeLoading = includeLoading;
    this.ivBack = ivBack;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.llPage = llPage;
    this.tvDone = tvDone;
    this.tvPage = tvPage;
    this.tvTitle = tvTitle;
    this.vpTxt = vpTxt;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTxtPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_* attributes on the XML root are not resolved against any
    // container, and the caller must place getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTxtPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root instead of the parent, so bind
    // always receives the right view; attaching is done by addView below, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_txt_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTxtPreviewBinding bind(@NonNull View rootView) {
    // When a required view is missing, id holds its ID for the error message.
    int id;
    // Each lookup assigns id first, so a break leaves id naming the view that failed; checks run
    // in field order, so if both fl_copy and vp_txt are absent the message names fl_copy.
    missingId: {
      id = R.id.fl_copy;
      FrameLayout flCopy = ViewBindings.findChildViewById(rootView, id);
      if (flCopy == null) {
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

      id = R.id.include_loading;
      // The include's ID is looked up as a plain View, then DsLayoutCreateLoadingBinding.bind
      // checks that layout's own children and can throw its own missing-view exception.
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

      id = R.id.iv_left;
      ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.ll_page;
      LinearLayout llPage = ViewBindings.findChildViewById(rootView, id);
      if (llPage == null) {
        break missingId;
      }

      id = R.id.tv_done;
      TextView tvDone = ViewBindings.findChildViewById(rootView, id);
      if (tvDone == null) {
        break missingId;
      }

      id = R.id.tv_page;
      TextView tvPage = ViewBindings.findChildViewById(rootView, id);
      if (tvPage == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vp_txt;
      ViewPager vpTxt = ViewBindings.findChildViewById(rootView, id);
      if (vpTxt == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when the inflated root is not a FrameLayout.
      return new ActivityTxtPreviewBinding((FrameLayout) rootView, flCopy, flOcr, flShare,
          flTitleBar, binding_includeLoading, ivBack, ivLeft, ivRight, llPage, tvDone, tvPage,
          tvTitle, vpTxt);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message; this
    // runs only after a break, never on success.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
