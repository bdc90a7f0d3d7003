/*
 * Binds the ds__activity_camera screen layout to one object with a typed field per view. Its
 * ConstraintLayout root holds a CameraX PreviewView, a ComposeView, several project views and many
 * image and text controls. The inflate methods load the layout and pass the root to bind, which
 * resolves 29 children by id in the order the fields are declared. bind stops at the first absent
 * child and throws a NullPointerException naming it. Only a complete match reaches the private
 * constructor, so every field of a built binding is non-null and refers to a view inside the tree
 * returned by getRoot.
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
import androidx.camera.view.PreviewView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnemex.documentscan.R;
import com.pelnemex.documentscan.camera.RectView;
import com.pelnemex.documentscan.view.widget.camera.HorizontalPickerView;
import com.pelnemex.documentscan.view.widget.camera.ScannerCardShaderView;

public final class DsActivityCameraBinding implements ViewBinding {
  /**
   * Typed ConstraintLayout because bind casts the root to it; the cast runs only after all 29
   * lookups succeed, so a root of another class with every child present fails with
   * ClassCastException rather than the missing-view exception.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the CameraX PreviewView class, so the view under cameraView must be that class or a
   * subclass for bind to succeed.
   */
  @NonNull
  public final PreviewView cameraView;

  @NonNull
  public final ImageView close;

  /**
   * ComposeView allows Compose content inside this View-based tree; the binding only holds the
   * reference and sets no content.
   */
  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final FrameLayout flPreview;

  @NonNull
  public final FrameLayout flState;

  @NonNull
  public final FrameLayout flTop;

  /**
   * hpvFunc, rectView and scannerShader use this project's own view classes; bind checks only
   * their presence and class and configures none of the views.
   */
  @NonNull
  public final HorizontalPickerView hpvFunc;

  @NonNull
  public final ImageView ivAblum;

  @NonNull
  public final ImageView ivBlur;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final ImageView ivPicture;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final ImageView ivState;

  @NonNull
  public final ImageView ivSwitchModel;

  @NonNull
  public final ImageView ivTakepic;

  @NonNull
  public final RelativeLayout llBottomTakephoto;

  @NonNull
  public final LinearLayout llFlashMenu;

  @NonNull
  public final RectView rectView;

  @NonNull
  public final RelativeLayout rlImage;

  @NonNull
  public final ScannerCardShaderView scannerShader;

  @NonNull
  public final TextView tvAlways;

  @NonNull
  public final TextView tvAuto;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvOpen;

  @NonNull
  public final TextView tvPicCount;

  @NonNull
  public final TextView tvSelectedFunc;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final ImageView vAnimation;

  /**
   * Parameters follow the field order exactly, and bind passes its locals in the same order; many
   * neighbours share a type, for example the eleven ImageViews, so a swapped pair would compile
   * and silently bind the wrong views.
   */
  private DsActivityCameraBinding(@NonNull ConstraintLayout rootView, @NonNull PreviewView cameraView,
      @NonNull ImageView close, @NonNull ComposeView composeView, @NonNull FrameLayout flPreview,
      @NonNull FrameLayout flState, @NonNull FrameLayout flTop, @NonNull HorizontalPickerView hpvFunc,
      @NonNull ImageView ivAblum, @NonNull ImageView ivBlur, @NonNull ImageView ivClear,
      @NonNull ImageView ivLoading, @NonNull ImageView ivPicture, @NonNull ImageView ivSelected,
      @NonNull ImageView ivState, @NonNull ImageView ivSwitchModel, @NonNull ImageView ivTakepic,
      @NonNull RelativeLayout llBottomTakephoto, @NonNull LinearLayout llFlashMenu,
      @NonNull RectView rectView, @NonNull RelativeLayout rlImage,
      @NonNull ScannerCardShaderView scannerShader, @NonNull TextView tvAlways,
      @NonNull TextView tvAuto, @NonNull TextView tvClose, @NonNull TextView tvOpen,
      @NonNull TextView tvPicCount, @NonNull TextView tvSelectedFunc, @NonNull TextView tvState,
      @NonNull ImageView vAnimation) {
    this.rootView = rootView;
    this.cameraView = cameraView;
    this.close = close;
    this.composeView = composeView;
    this.flPreview = flPreview;
    this.flState = flState;
    this.flTop = flTop;
    this.hpvFunc = hpvFunc;
    this.ivAblum = ivAblum;
    this.ivBlur = ivBlur;
    this.ivClear = ivClear;
    this.ivLoading = ivLoading;
    this.ivPicture = ivPicture;
    this.ivSelected = ivSelected;
    this.ivState = ivState;
    this.ivSwitchModel = ivSwitchModel;
    this.ivTakepic = ivTakepic;
    this.llBottomTakephoto = llBottomTakephoto;
    this.llFlashMenu = llFlashMenu;
    this.rectView = rectView;
    this.rlImage = rlImage;
    this.scannerShader = scannerShader;
    this.tvAlways = tvAlways;
    this.tvAuto = tvAuto;
    this.tvClose = tvClose;
    this.tvOpen = tvOpen;
    this.tvPicCount = tvPicCount;
    this.tvSelectedFunc = tvSelectedFunc;
    this.tvState = tvState;
    this.vAnimation = vAnimation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DsActivityCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless form: layout_ attributes on the root are not turned into layout params, and the
    // view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DsActivityCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached so that bind receives the layout's root rather than parent; when
    // attachToParent is true, parent must be non-null because addView is then called on it.
    View root = inflater.inflate(R.layout.ds__activity_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DsActivityCameraBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // findChildViewById returns whatever type the assignment asks for, so a view of a different
      // class under this id throws ClassCastException here rather than yielding null.
      id = R.id.cameraView;
      PreviewView cameraView = ViewBindings.findChildViewById(rootView, id);
      if (cameraView == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.composeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.fl_preview;
      FrameLayout flPreview = ViewBindings.findChildViewById(rootView, id);
      if (flPreview == null) {
        break missingId;
      }

      id = R.id.fl_state;
      FrameLayout flState = ViewBindings.findChildViewById(rootView, id);
      if (flState == null) {
        break missingId;
      }

      id = R.id.fl_top;
      FrameLayout flTop = ViewBindings.findChildViewById(rootView, id);
      if (flTop == null) {
        break missingId;
      }

      id = R.id.hpv_func;
      HorizontalPickerView hpvFunc = ViewBindings.findChildViewById(rootView, id);
      if (hpvFunc == null) {
        break missingId;
      }

      // Lookups run strictly in this order, so when several ids are missing only the first is
      // reported; e.g. if iv_ablum and iv_blur are both absent, the message names iv_ablum and
      // iv_blur is never searched.
      id = R.id.iv_ablum;
      ImageView ivAblum = ViewBindings.findChildViewById(rootView, id);
      if (ivAblum == null) {
        break missingId;
      }

      id = R.id.iv_blur;
      ImageView ivBlur = ViewBindings.findChildViewById(rootView, id);
      if (ivBlur == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.iv_picture;
      ImageView ivPicture = ViewBindings.findChildViewById(rootView, id);
      if (ivPicture == null) {
        break missingId;
      }

      id = R.id.iv_selected;
      ImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      id = R.id.iv_state;
      ImageView ivState = ViewBindings.findChildViewById(rootView, id);
      if (ivState == null) {
        break missingId;
      }

      id = R.id.iv_switch_model;
      ImageView ivSwitchModel = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchModel == null) {
        break missingId;
      }

      id = R.id.iv_takepic;
      ImageView ivTakepic = ViewBindings.findChildViewById(rootView, id);
      if (ivTakepic == null) {
        break missingId;
      }

      // Field types are checked only against the classes in code, so ll_bottom_takephoto must be a
      // RelativeLayout and ll_flash_menu a LinearLayout, whatever their prefixes.
      id = R.id.ll_bottom_takephoto;
      RelativeLayout llBottomTakephoto = ViewBindings.findChildViewById(rootView, id);
      if (llBottomTakephoto == null) {
        break missingId;
      }

      id = R.id.ll_flash_menu;
      LinearLayout llFlashMenu = ViewBindings.findChildViewById(rootView, id);
      if (llFlashMenu == null) {
        break missingId;
      }

      id = R.id.rect_view;
      RectView rectView = ViewBindings.findChildViewById(rootView, id);
      if (rectView == null) {
        break missingId;
      }

      id = R.id.rl_image;
      RelativeLayout rlImage = ViewBindings.findChildViewById(rootView, id);
      if (rlImage == null) {
        break missingId;
      }

      id = R.id.scannerShader;
      ScannerCardShaderView scannerShader = ViewBindings.findChildViewById(rootView, id);
      if (scannerShader == null) {
        break missingId;
      }

      id = R.id.tv_always;
      TextView tvAlways = ViewBindings.findChildViewById(rootView, id);
      if (tvAlways == null) {
        break missingId;
      }

      id = R.id.tv_auto;
      TextView tvAuto = ViewBindings.findChildViewById(rootView, id);
      if (tvAuto == null) {
        break missingId;
      }

      id = R.id.tv_close;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tv_open;
      TextView tvOpen = ViewBindings.findChildViewById(rootView, id);
      if (tvOpen == null) {
        break missingId;
      }

      id = R.id.tv_pic_count;
      TextView tvPicCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPicCount == null) {
        break missingId;
      }

      id = R.id.tv_selected_func;
      TextView tvSelectedFunc = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedFunc == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      // Last lookup: reaching it means all 28 earlier ids were found, so a failure here reports
      // v_animation alone.
      id = R.id.v_animation;
      ImageView vAnimation = ViewBindings.findChildViewById(rootView, id);
      if (vAnimation == null) {
        break missingId;
      }

      // Each local is assigned and non-null at this point because every failed null check leaves
      // the block; the arguments must stay in the constructor's parameter order.
      return new DsActivityCameraBinding((ConstraintLayout) rootView, cameraView, close, composeView,
          flPreview, flState, flTop, hpvFunc, ivAblum, ivBlur, ivClear, ivLoading, ivPicture,
          ivSelected, ivState, ivSwitchModel, ivTakepic, llBottomTakephoto, llFlashMenu, rectView,
          rlImage, scannerShader, tvAlways, tvAuto, tvClose, tvOpen, tvPicCount, tvSelectedFunc,
          tvState, vAnimation);
    }
    // Runs only after a break, with id left at the failing lookup; getResourceName yields its
    // package:type/entry name, so the NullPointerException names the exact layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
