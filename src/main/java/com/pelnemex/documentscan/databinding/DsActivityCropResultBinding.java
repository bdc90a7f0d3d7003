/*
 * Binds the views of layout ds__activity_crop_result to typed fields, following the same pattern
 * as the other bindings. inflate builds the view tree detached, adds it to the parent only when
 * asked, and passes the root to bind. bind resolves twenty-four children in declaration order,
 * turning the included loading view into a nested binding, and throws on the first one it cannot
 * find. A successful bind yields an object whose public final fields and getRoot give direct
 * access to the views, with no lookup at use time.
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
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.pelnemex.documentscan.R;

/**
 * Every public field is non-null once constructed, because the only constructor is private and
 * bind calls it only after every lookup has returned a view.
 */
public final class DsActivityCropResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomBarSpace;

  /**
   * A ComposeView; this binding only locates it and sets no content on it, so any composable
   * content must be supplied by the code that uses the binding.
   */
  @NonNull
  public final ComposeView cvFilter;

  @NonNull
  public final FrameLayout flDone;

  @NonNull
  public final FrameLayout flTitleBar;

  /**
   * A nested binding for the included loading layout, created in bind from the view with id
   * include_loading.
   */
  @NonNull
  public final DsLayoutCreateLoadingBinding includeLoading;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCrop;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivReplace;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final ImageView ivVipFlag;

  @NonNull
  public final LinearLayout llCrop;

  @NonNull
  public final LinearLayout llFilter;

  @NonNull
  public final LinearLayout llGoon;

  @NonNull
  public final LinearLayout llLanguage;

  @NonNull
  public final LinearLayout llPageController;

  @NonNull
  public final LinearLayout llReplace;

  @NonNull
  public final LinearLayout llRotate;

  @NonNull
  public final TextView tvCrop;

  @NonNull
  public final TextView tvLanguage;

  @NonNull
  public final TextView tvPage;

  @NonNull
  public final TextView tvReplace;

  /**
   * A ViewPager2 found by id; no adapter is attached here, so pages appear only once a caller sets
   * one.
   */
  @NonNull
  public final ViewPager2 vpCrop;

  /**
   * Called only from bind, which passes each argument already checked for null and the root
   * already cast to ConstraintLayout.
   */
  private DsActivityCropResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomBarSpace, @NonNull ComposeView cvFilter, @NonNull FrameLayout flDone,
      @NonNull FrameLayout flTitleBar, @NonNull DsLayoutCreateLoadingBinding includeLoading,
      @NonNull ImageView ivBack, @NonNull ImageView ivCrop, @NonNull ImageView ivDelete,
      @NonNull ImageView ivLeft, @NonNull ImageView ivReplace, @NonNull ImageView ivRight,
      @NonNull ImageView ivVipFlag, @NonNull LinearLayout llCrop, @NonNull LinearLayout llFilter,
      @NonNull LinearLayout llGoon, @NonNull LinearLayout llLanguage,
      @NonNull LinearLayout llPageController, @NonNull LinearLayout llReplace,
      @NonNull LinearLayout llRotate, @NonNull TextView tvCrop, @NonNull TextView tvLanguage,
      @NonNull TextView tvPage, @NonNull TextView tvReplace, @NonNull ViewPager2 vpCrop) {
    this.rootView = rootView;
    this.bottomBarSpace = bottomBarSpace;
    this.cvFilter = cvFilter;
    this.flDone = flDone;
    this.flTitleBar = flTitleBar;
    this.includeLoading = includeLoading;
    this.ivBack = ivBack;
    this.ivCrop = ivCrop;
    this.ivDelete = ivDelete;
    this.ivLeft = ivLeft;
    this.ivReplace = ivReplace;
    this.ivRight = ivRight;
    this.ivVipFlag = ivVipFlag;
    this.llCrop = llCrop;
    this.llFilter = llFilter;
    this.llGoon = llGoon;
    this.llLanguage = llLanguage;
    this.llPageController = llPageController;
    this.llReplace = llReplace;
    this.llRotate = llRotate;
    this.tvCrop = tvCrop;
    this.tvLanguage = tvLanguage;
    this.tvPage = tvPage;
    this.tvReplace = tvReplace;
    this.vpCrop = vpCrop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root instance that bind received, typed as ConstraintLayout because bind
    // casts to that type.
    return rootView;
  }

  @NonNull
  public static DsActivityCropResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach; the returned root is unattached and its XML layout_
    // attributes are not resolved against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DsActivityCropResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only to create layout params; inflate is told not to attach
    // so that it returns the layout root rather than the parent, which is what bind expects.
    View root = inflater.inflate(R.layout.ds__activity_crop_result, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, because addView is invoked on it
      // without a check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DsActivityCropResultBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The order of the lookups below decides which id is reported: with bottom_bar_space and
    // cv_filter present but fl_done absent, id is left as R.id.fl_done when the block is exited.
    missingId: {
      id = R.id.bottom_bar_space;
      View bottomBarSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarSpace == null) {
        break missingId;
      }

      id = R.id.cv_filter;
      ComposeView cvFilter = ViewBindings.findChildViewById(rootView, id);
      if (cvFilter == null) {
        break missingId;
      }

      id = R.id.fl_done;
      FrameLayout flDone = ViewBindings.findChildViewById(rootView, id);
      if (flDone == null) {
        break missingId;
      }

      id = R.id.fl_title_bar;
      FrameLayout flTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (flTitleBar == null) {
        break missingId;
      }

      id = R.id.include_loading;
      // Fetched as a plain View because only the included root is needed here; the nested bind
      // runs only after this null check passes.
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

      id = R.id.iv_crop;
      ImageView ivCrop = ViewBindings.findChildViewById(rootView, id);
      if (ivCrop == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_left;
      ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.iv_replace;
      ImageView ivReplace = ViewBindings.findChildViewById(rootView, id);
      if (ivReplace == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.iv_vip_flag;
      ImageView ivVipFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivVipFlag == null) {
        break missingId;
      }

      id = R.id.ll_crop;
      LinearLayout llCrop = ViewBindings.findChildViewById(rootView, id);
      if (llCrop == null) {
        break missingId;
      }

      id = R.id.ll_filter;
      LinearLayout llFilter = ViewBindings.findChildViewById(rootView, id);
      if (llFilter == null) {
        break missingId;
      }

      id = R.id.ll_goon;
      LinearLayout llGoon = ViewBindings.findChildViewById(rootView, id);
      if (llGoon == null) {
        break missingId;
      }

      id = R.id.ll_language;
      LinearLayout llLanguage = ViewBindings.findChildViewById(rootView, id);
      if (llLanguage == null) {
        break missingId;
      }

      id = R.id.ll_page_controller;
      LinearLayout llPageController = ViewBindings.findChildViewById(rootView, id);
      if (llPageController == null) {
        break missingId;
      }

      id = R.id.ll_replace;
      LinearLayout llReplace = ViewBindings.findChildViewById(rootView, id);
      if (llReplace == null) {
        break missingId;
      }

      id = R.id.ll_rotate;
      LinearLayout llRotate = ViewBindings.findChildViewById(rootView, id);
      if (llRotate == null) {
        break missingId;
      }

      id = R.id.tv_crop;
      TextView tvCrop = ViewBindings.findChildViewById(rootView, id);
      if (tvCrop == null) {
        break missingId;
      }

      id = R.id.tv_language;
      TextView tvLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguage == null) {
        break missingId;
      }

      id = R.id.tv_page;
      TextView tvPage = ViewBindings.findChildViewById(rootView, id);
      if (tvPage == null) {
        break missingId;
      }

      id = R.id.tv_replace;
      TextView tvReplace = ViewBindings.findChildViewById(rootView, id);
      if (tvReplace == null) {
        break missingId;
      }

      id = R.id.vp_crop;
      ViewPager2 vpCrop = ViewBindings.findChildViewById(rootView, id);
      if (vpCrop == null) {
        break missingId;
      }

      // Reached only when all twenty-four lookups found their views; the cast to ConstraintLayout
      // throws ClassCastException if the layout's root has another type.
      return new DsActivityCropResultBinding((ConstraintLayout) rootView, bottomBarSpace, cvFilter,
          flDone, flTitleBar, binding_includeLoading, ivBack, ivCrop, ivDelete, ivLeft, ivReplace,
          ivRight, ivVipFlag, llCrop, llFilter, llGoon, llLanguage, llPageController, llReplace,
          llRotate, tvCrop, tvLanguage, tvPage, tvReplace, vpCrop);
    }
    // Converts the id left by the failed lookup into its package:type/entry resource name for the
    // message; the exception replaces a null return, so callers never receive a partly filled
    // binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
