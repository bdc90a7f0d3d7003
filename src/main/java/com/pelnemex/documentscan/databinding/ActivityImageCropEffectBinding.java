/*
 * Wraps the view tree of R.layout.activity_image_crop_effect and holds direct, final references to
 * thirteen parts of it plus its LinearLayout root. Callers either get a tree inflated through
 * inflate, which always ends in bind, or pass an existing tree straight to bind. bind looks each
 * id up in a fixed order and wraps the two included sub-layouts in their own binding classes. It
 * constructs an instance only when every lookup succeeds; otherwise it throws, naming the first id
 * it did not find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnemex.documentscan.R;
import com.pelnemex.documentscan.view.widget.CustomViewPager;

public final class ActivityImageCropEffectBinding implements ViewBinding {
  /**
   * This is the layout's root, returned by getRoot. bind casts the supplied view to LinearLayout
   * to fill it, so a root of any other class makes bind throw ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Unlike the plain view fields, the two include fields hold binding objects that bind builds
   * from each included sub-layout's root view, so their inner views are reached through them.
   */
  @NonNull
  public final LayoutCropBottomMenuBinding includeCrop;

  @NonNull
  public final LayoutEditBottomMenuBinding includeEdit;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final LinearLayout llLanguage;

  @NonNull
  public final LinearLayout llPage;

  @NonNull
  public final FrameLayout llTitleBar;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvLanguage;

  @NonNull
  public final TextView tvPage;

  @NonNull
  public final CustomViewPager vpContent;

  /**
   * The constructor is private, so instances come only from bind, which reaches it only after
   * every argument has been found non-null.
   */
  private ActivityImageCropEffectBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutCropBottomMenuBinding includeCrop,
      @NonNull LayoutEditBottomMenuBinding includeEdit, @NonNull ImageView ivBack,
      @NonNull ImageView ivLeft, @NonNull ImageView ivRight, @NonNull LinearLayout llLanguage,
      @NonNull LinearLayout llPage, @NonNull FrameLayout llTitleBar, @NonNull ProgressBar pbLoading,
      @NonNull TextView tvDelete, @NonNull TextView tvLanguage, @NonNull TextView tvPage,
      @NonNull CustomViewPager vpContent) {
    this.rootView = rootView;
    this.includeCrop = includeCrop;
    this.includeEdit = includeEdit;
    this.ivBack = ivBack;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.llLanguage = llLanguage;
    this.llPage = llPage;
    this.llTitleBar = llTitleBar;
    this.pbLoading = pbLoading;
    this.tvDelete = tvDelete;
    this.tvLanguage = tvLanguage;
    this.tvPage = tvPage;
    this.vpContent = vpContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no parent-derived layout params and is not attached anywhere;
   * the caller places getRoot() itself.
   */
  @NonNull
  public static ActivityImageCropEffectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageCropEffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can derive layout params from it, but attachToRoot
    // stays false so the inflated view itself is returned rather than the parent. Attaching is
    // done separately below, keeping root as the value handed to bind.
    View root = inflater.inflate(R.layout.activity_image_crop_effect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * bind does no inflation. It works on any already inflated tree whose root is a LinearLayout
   * containing every listed id.
   */
  @NonNull
  public static ActivityImageCropEffectBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.include_crop;
      View includeCrop = ViewBindings.findChildViewById(rootView, id);
      if (includeCrop == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so anything it throws for the included
      // layout surfaces before ids further down this list are checked.
      LayoutCropBottomMenuBinding binding_includeCrop = LayoutCropBottomMenuBinding.bind(includeCrop);

      id = R.id.include_edit;
      View includeEdit = ViewBindings.findChildViewById(rootView, id);
      if (includeEdit == null) {
        break missingId;
      }
      LayoutEditBottomMenuBinding binding_includeEdit = LayoutEditBottomMenuBinding.bind(includeEdit);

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

      id = R.id.ll_language;
      LinearLayout llLanguage = ViewBindings.findChildViewById(rootView, id);
      if (llLanguage == null) {
        break missingId;
      }

      id = R.id.ll_page;
      LinearLayout llPage = ViewBindings.findChildViewById(rootView, id);
      if (llPage == null) {
        break missingId;
      }

      id = R.id.ll_title_bar;
      FrameLayout llTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (llTitleBar == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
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

      id = R.id.vp_content;
      CustomViewPager vpContent = ViewBindings.findChildViewById(rootView, id);
      if (vpContent == null) {
        break missingId;
      }

      // This point is reached only after all thirteen lookups returned non-null.
      return new ActivityImageCropEffectBinding((LinearLayout) rootView, binding_includeCrop,
          binding_includeEdit, ivBack, ivLeft, ivRight, llLanguage, llPage, llTitleBar, pbLoading,
          tvDelete, tvLanguage, tvPage, vpContent);
    }
    // Example: if iv_back and tv_page were both absent, the block is left at the iv_back check, so
    // id holds R.id.iv_back and the message names only that view, because tv_page is never looked
    // up. getResourceName gives the full package:type/entry name rather than the number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
