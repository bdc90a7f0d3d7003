/*
 * Binds the activity_id_scanner_result layout, rooted in a RelativeLayout, to final typed fields
 * for twelve children, among them a PhotoView from the io.getstream photoview library, a
 * RecyclerView and the app's NormalTitleBar. inflate builds the view tree detached, optionally
 * adds it to a parent, then delegates to bind; bind can also be called directly on a tree inflated
 * elsewhere. bind resolves the twelve ids in a fixed order, stops at the first one not found and
 * throws a NullPointerException naming it, and only when all are present hands them to the private
 * constructor, which just stores them.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnemex.documentscan.R;
import com.pelnemex.documentscan.view.widget.NormalTitleBar;
import io.getstream.photoview.PhotoView;

public final class ActivityIdScannerResultBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivApplyAll;

  @NonNull
  public final ImageView ivDone;

  /**
   * Typed as PhotoView, so the view at iv_photo must be that class or a subclass; otherwise the
   * typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final PhotoView ivPhoto;

  @NonNull
  public final LinearLayout llBottomBar;

  @NonNull
  public final LinearLayout llFilterMenu;

  @NonNull
  public final RecyclerView rvFilter;

  @NonNull
  public final NormalTitleBar titleBar;

  @NonNull
  public final TextView tvApplyAll;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvExport;

  @NonNull
  public final TextView tvFilter;

  @NonNull
  public final TextView tvOcr;

  private ActivityIdScannerResultBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivApplyAll, @NonNull ImageView ivDone, @NonNull PhotoView ivPhoto,
      @NonNull LinearLayout llBottomBar, @NonNull LinearLayout llFilterMenu,
      @NonNull RecyclerView rvFilter, @NonNull NormalTitleBar titleBar,
      @NonNull TextView tvApplyAll, @NonNull TextView tvEdit, @NonNull TextView tvExport,
      @NonNull TextView tvFilter, @NonNull TextView tvOcr) {
    this.rootView = rootView;
    this.ivApplyAll = ivApplyAll;
    this.ivDone = ivDone;
    this.ivPhoto = ivPhoto;
    this.llBottomBar = llBottomBar;
    this.llFilterMenu = llFilterMenu;
    this.rvFilter = rvFilter;
    this.titleBar = titleBar;
    this.tvApplyAll = tvApplyAll;
    this.tvEdit = tvEdit;
    this.tvExport = tvExport;
    this.tvFilter = tvFilter;
    this.tvOcr = tvOcr;
  }

  /**
   * Returns the same root view on every call; the RelativeLayout return type narrows the View of
   * the ViewBinding contract so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIdScannerResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIdScannerResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true, so inflate returns the layout's root
    // instead of the parent; the parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.activity_id_scanner_result, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIdScannerResultBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Example trace: if rv_filter is absent, the five earlier lookups succeed, id becomes
    // R.id.rv_filter, the break skips the remaining six lookups and the constructor, and the
    // message names rv_filter.
    missingId: {
      id = R.id.iv_apply_all;
      ImageView ivApplyAll = ViewBindings.findChildViewById(rootView, id);
      if (ivApplyAll == null) {
        break missingId;
      }

      id = R.id.iv_done;
      ImageView ivDone = ViewBindings.findChildViewById(rootView, id);
      if (ivDone == null) {
        break missingId;
      }

      id = R.id.iv_photo;
      PhotoView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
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

      id = R.id.rv_filter;
      RecyclerView rvFilter = ViewBindings.findChildViewById(rootView, id);
      if (rvFilter == null) {
        break missingId;
      }

      id = R.id.title_bar;
      NormalTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_apply_all;
      TextView tvApplyAll = ViewBindings.findChildViewById(rootView, id);
      if (tvApplyAll == null) {
        break missingId;
      }

      id = R.id.tv_edit;
      TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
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

      id = R.id.tv_ocr;
      TextView tvOcr = ViewBindings.findChildViewById(rootView, id);
      if (tvOcr == null) {
        break missingId;
      }

      // The RelativeLayout cast is the one check not covered by the missing-id path; a root of
      // another type throws ClassCastException instead of the NullPointerException below.
      return new ActivityIdScannerResultBinding((RelativeLayout) rootView, ivApplyAll, ivDone,
          ivPhoto, llBottomBar, llFilterMenu, rvFilter, titleBar, tvApplyAll, tvEdit, tvExport,
          tvFilter, tvOcr);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
