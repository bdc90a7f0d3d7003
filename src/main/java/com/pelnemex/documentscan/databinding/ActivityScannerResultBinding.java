/*
 * Binds the views of the activity_scanner_result layout, whose root is a RelativeLayout, to typed
 * final fields. inflate builds the layout detached and passes the inflated root to bind, and bind
 * can also be called on any root that contains the same ids. bind looks up eighteen child ids one
 * after another and stops at the first that is missing, throwing a NullPointerException with that
 * id's resource name. Only when every lookup succeeds does it call the private constructor, so
 * each public field of a returned binding refers to a real view.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnemex.documentscan.R;
import com.pelnemex.documentscan.view.widget.CustomViewPager;

public final class ActivityScannerResultBinding implements ViewBinding {
  /**
   * Returned by getRoot; its type comes from the cast in bind, which throws a ClassCastException
   * if the layout root is not a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed TextView, so the view with id fl_ocr must be a TextView in the layout, or the lookup in
   * bind throws a ClassCastException.
   */
  @NonNull
  public final TextView flOcr;

  @NonNull
  public final FrameLayout flTitleBar;

  @NonNull
  public final ImageView ivApplyAll;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDone;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final LinearLayout llBottomBar;

  @NonNull
  public final LinearLayout llFilterMenu;

  @NonNull
  public final LinearLayout llPage;

  @NonNull
  public final RecyclerView rvFilter;

  @NonNull
  public final TextView tvApplyAll;

  @NonNull
  public final TextView tvDone;

  @NonNull
  public final TextView tvExport;

  @NonNull
  public final TextView tvFilter;

  @NonNull
  public final TextView tvPage;

  @NonNull
  public final TextView tvSignature;

  /**
   * A project widget type; the view with id vp_image must be that class, not a plain ViewPager,
   * for the lookup in bind to succeed.
   */
  @NonNull
  public final CustomViewPager vpImage;

  /**
   * Reachable only from bind, after all eighteen views have been found.
   */
  private ActivityScannerResultBinding(@NonNull RelativeLayout rootView, @NonNull TextView flOcr,
      @NonNull FrameLayout flTitleBar, @NonNull ImageView ivApplyAll, @NonNull ImageView ivBack,
      @NonNull ImageView ivDone, @NonNull ImageView ivLeft, @NonNull ImageView ivRight,
      @NonNull LinearLayout llBottomBar, @NonNull LinearLayout llFilterMenu,
      @NonNull LinearLayout llPage, @NonNull RecyclerView rvFilter, @NonNull TextView tvApplyAll,
      @NonNull TextView tvDone, @NonNull TextView tvExport, @NonNull TextView tvFilter,
      @NonNull TextView tvPage, @NonNull TextView tvSignature, @NonNull CustomViewPager vpImage) {
    this.rootView = rootView;
    this.flOcr = flOcr;
    this.flTitleBar = flTitleBar;
    this.ivApplyAll = ivApplyAll;
    this.ivBack = ivBack;
    this.ivDone = ivDone;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.llBottomBar = llBottomBar;
    this.llFilterMenu = llFilterMenu;
    this.llPage = llPage;
    this.rvFilter = rvFilter;
    this.tvApplyAll = tvApplyAll;
    this.tvDone = tvDone;
    this.tvExport = tvExport;
    this.tvFilter = tvFilter;
    this.tvPage = tvPage;
    this.tvSignature = tvSignature;
    this.vpImage = vpImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScannerResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, leaving the caller to place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScannerResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the layout root itself, while a non-null parent still
    // supplies matching layout params.
    View root = inflater.inflate(R.layout.activity_scanner_result, parent, false);
    // Relies on parent being non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScannerResultBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Lookups run in field order; with fl_ocr and vp_image both absent, the first check breaks
    // out, and the message names fl_ocr.
    missingId: {
      id = R.id.fl_ocr;
      TextView flOcr = ViewBindings.findChildViewById(rootView, id);
      if (flOcr == null) {
        break missingId;
      }

      id = R.id.fl_title_bar;
      FrameLayout flTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (flTitleBar == null) {
        break missingId;
      }

      id = R.id.iv_apply_all;
      ImageView ivApplyAll = ViewBindings.findChildViewById(rootView, id);
      if (ivApplyAll == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_done;
      ImageView ivDone = ViewBindings.findChildViewById(rootView, id);
      if (ivDone == null) {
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

      id = R.id.ll_bottom_bar;
      LinearLayout llBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (llBottomBar == null) {
        break missingId;
      }

      id = R.id.ll_filter_menu;
      LinearLayout llFilterMenu = ViewBindings.findChildViewById(rootView, id);
      if (llFilterMenu == null) {
        break missingId;
      }

      id = R.id.ll_page;
      LinearLayout llPage = ViewBindings.findChildViewById(rootView, id);
      if (llPage == null) {
        break missingId;
      }

      id = R.id.rv_filter;
      // The lookup only returns the view; no adapter or layout manager is set here, so callers
      // must configure rvFilter themselves.
      RecyclerView rvFilter = ViewBindings.findChildViewById(rootView, id);
      if (rvFilter == null) {
        break missingId;
      }

      id = R.id.tv_apply_all;
      TextView tvApplyAll = ViewBindings.findChildViewById(rootView, id);
      if (tvApplyAll == null) {
        break missingId;
      }

      id = R.id.tv_done;
      TextView tvDone = ViewBindings.findChildViewById(rootView, id);
      if (tvDone == null) {
        break missingId;
      }

      id = R.id.tv_export;
      TextView tvExport = ViewBindings.findChildViewById(rootView, id);
      if (tvExport == null) {
        break missingId;
      }

      id = R.id.tv_filter;
      TextView tvFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvFilter == null) {
        break missingId;
      }

      id = R.id.tv_page;
      TextView tvPage = ViewBindings.findChildViewById(rootView, id);
      if (tvPage == null) {
        break missingId;
      }

      id = R.id.tv_signature;
      TextView tvSignature = ViewBindings.findChildViewById(rootView, id);
      if (tvSignature == null) {
        break missingId;
      }

      id = R.id.vp_image;
      CustomViewPager vpImage = ViewBindings.findChildViewById(rootView, id);
      if (vpImage == null) {
        break missingId;
      }

      // Every local is known non-null at this point; the cast assumes a RelativeLayout root.
      return new ActivityScannerResultBinding((RelativeLayout) rootView, flOcr, flTitleBar,
          ivApplyAll, ivBack, ivDone, ivLeft, ivRight, llBottomBar, llFilterMenu, llPage, rvFilter,
          tvApplyAll, tvDone, tvExport, tvFilter, tvPage, tvSignature, vpImage);
    }
    // getResourceName turns the failing int id into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
