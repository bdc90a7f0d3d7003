/*
 * Binds the views of layout ds__activity_crop_image to typed fields. Either inflate overload
 * inflates the layout without attaching it, optionally adds it to a parent, and passes the root to
 * bind. bind looks up each required child by id in a fixed order, wraps the included loading
 * layout in its own binding, and hands everything to the private constructor. Callers then reach
 * children through the public final fields and the root through getRoot. bind needs every listed
 * id to be present and the root to be a ConstraintLayout, and throws rather than return a partial
 * binding.
 */
package com.pelnemex.documentscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnemex.documentscan.R;
import com.pelnemex.documentscan.view.widget.CustomViewPager;

/**
 * Instances never change: every field is final and set once by the private constructor, so a
 * binding exists only after bind has found all of its views.
 */
public final class DsActivityCropImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final FrameLayout flDone;

  @NonNull
  public final FrameLayout flTitleBar;

  /**
   * Holds a nested binding built from the view with id include_loading, not that view itself.
   */
  @NonNull
  public final DsLayoutCreateLoadingBinding includeLoading;

  @NonNull
  public final ImageView ivAutoOrAll;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final LinearLayout llCropAllOrCropAuto;

  @NonNull
  public final LinearLayout llPage;

  @NonNull
  public final LinearLayout llReplace;

  @NonNull
  public final LinearLayout llRotate;

  @NonNull
  public final LinearLayout llRotateRight;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final View topView;

  @NonNull
  public final TextView tvAutoOrAll;

  @NonNull
  public final TextView tvPage;

  @NonNull
  public final View vSpace;

  @NonNull
  public final View vSpaceEnd;

  @NonNull
  public final CustomViewPager vpContent;

  /**
   * Private so that bind is the only way to build an instance; it stores the arguments as given
   * and checks nothing itself.
   */
  private DsActivityCropImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flContent, @NonNull FrameLayout flDone, @NonNull FrameLayout flTitleBar,
      @NonNull DsLayoutCreateLoadingBinding includeLoading, @NonNull ImageView ivAutoOrAll,
      @NonNull ImageView ivBack, @NonNull ImageView ivLeft, @NonNull ImageView ivRight,
      @NonNull LinearLayout llCropAllOrCropAuto, @NonNull LinearLayout llPage,
      @NonNull LinearLayout llReplace, @NonNull LinearLayout llRotate,
      @NonNull LinearLayout llRotateRight, @NonNull ProgressBar pbLoading, @NonNull View topView,
      @NonNull TextView tvAutoOrAll, @NonNull TextView tvPage, @NonNull View vSpace,
      @NonNull View vSpaceEnd, @NonNull CustomViewPager vpContent) {
    this.rootView = rootView;
    this.flContent = flContent;
    this.flDone = flDone;
    this.flTitleBar = flTitleBar;
    this.includeLoading = includeLoading;
    this.ivAutoOrAll = ivAutoOrAll;
    this.ivBack = ivBack;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.llCropAllOrCropAuto = llCropAllOrCropAuto;
    this.llPage = llPage;
    this.llReplace = llReplace;
    this.llRotate = llRotate;
    this.llRotateRight = llRotateRight;
    this.pbLoading = pbLoading;
    this.topView = topView;
    this.tvAutoOrAll = tvAutoOrAll;
    this.tvPage = tvPage;
    this.vSpace = vSpace;
    this.vSpaceEnd = vSpaceEnd;
    this.vpContent = vpContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DsActivityCropImageBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build layout params against, so the root's
    // layout_ attributes from XML are not applied and the caller must place the returned root
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DsActivityCropImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching, so the parent only supplies layout
    // params; attaching happens separately below so that bind always receives the layout's own
    // root and not the parent that inflate would return on attach.
    View root = inflater.inflate(R.layout.ds__activity_crop_image, parent, false);
    // When attachToParent is true the parent must not be null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DsActivityCropImageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each lookup stores its id in id before searching, so a break leaves id naming the view that
    // was absent; for example, if fl_content and fl_done are found but fl_title_bar is not, the
    // error names fl_title_bar.
    missingId: {
      id = R.id.fl_content;
      // findChildViewById searches below rootView for the id and yields null when no such view
      // exists, which each null check turns into an exit from the block.
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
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
      // The included layout is first found as a plain View and only then wrapped, so a missing
      // include_loading exits before the nested bind runs.
      View includeLoading = ViewBindings.findChildViewById(rootView, id);
      if (includeLoading == null) {
        break missingId;
      }
      DsLayoutCreateLoadingBinding binding_includeLoading = DsLayoutCreateLoadingBinding.bind(includeLoading);

      id = R.id.iv_auto_or_all;
      ImageView ivAutoOrAll = ViewBindings.findChildViewById(rootView, id);
      if (ivAutoOrAll == null) {
        break missingId;
      }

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

      id = R.id.ll_crop_all_or_crop_auto;
      LinearLayout llCropAllOrCropAuto = ViewBindings.findChildViewById(rootView, id);
      if (llCropAllOrCropAuto == null) {
        break missingId;
      }

      id = R.id.ll_page;
      LinearLayout llPage = ViewBindings.findChildViewById(rootView, id);
      if (llPage == null) {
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

      id = R.id.ll_rotate_right;
      LinearLayout llRotateRight = ViewBindings.findChildViewById(rootView, id);
      if (llRotateRight == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.top_view;
      View topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.tv_auto_or_all;
      TextView tvAutoOrAll = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoOrAll == null) {
        break missingId;
      }

      id = R.id.tv_page;
      TextView tvPage = ViewBindings.findChildViewById(rootView, id);
      if (tvPage == null) {
        break missingId;
      }

      id = R.id.v_space;
      View vSpace = ViewBindings.findChildViewById(rootView, id);
      if (vSpace == null) {
        break missingId;
      }

      id = R.id.v_space_end;
      View vSpaceEnd = ViewBindings.findChildViewById(rootView, id);
      if (vSpaceEnd == null) {
        break missingId;
      }

      id = R.id.vp_content;
      CustomViewPager vpContent = ViewBindings.findChildViewById(rootView, id);
      if (vpContent == null) {
        break missingId;
      }

      // Reached only after all twenty lookups succeed; the cast throws ClassCastException if the
      // inflated root is not a ConstraintLayout, which the field and getRoot types depend on.
      return new DsActivityCropImageBinding((ConstraintLayout) rootView, flContent, flDone,
          flTitleBar, binding_includeLoading, ivAutoOrAll, ivBack, ivLeft, ivRight,
          llCropAllOrCropAuto, llPage, llReplace, llRotate, llRotateRight, pbLoading, topView,
          tvAutoOrAll, tvPage, vSpace, vSpaceEnd, vpContent);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message ends
    // with something like id/fl_title_bar; throwing here keeps the @NonNull return of bind true.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
