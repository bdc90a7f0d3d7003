/*
 * Collects typed references to the twenty-two id-bearing views of R.layout.activity_camera, plus
 * the layout root, so a screen can use them without repeated findViewById calls. Callers get an
 * instance from inflate, which inflates the layout and hands the root to bind, or call bind
 * directly on a root they inflated themselves. bind looks the views up in a fixed order and either
 * returns a fully filled instance or throws, so no caller ever holds a partly filled binding.
 * Every field is final and set once in the private constructor.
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
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnemex.documentscan.R;
import com.pelnemex.documentscan.ui.IdScannerShaderView;

public final class ActivityCameraBinding implements ViewBinding {
  /**
   * Same object that bind received, cast to ConstraintLayout; it stays private and is reached only
   * through getRoot, which is what callers attach to a window or parent.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PreviewView cameraView;

  @NonNull
  public final ConstraintLayout clAlbumLayout;

  @NonNull
  public final RelativeLayout close;

  @NonNull
  public final ImageView ivAblum;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivPicture;

  @NonNull
  public final ImageView ivSwitchModel;

  @NonNull
  public final ImageView ivTakepic;

  @NonNull
  public final LinearLayout llBottomTakephoto;

  @NonNull
  public final LinearLayout llMore;

  @NonNull
  public final LinearLayout llPhotoModel;

  @NonNull
  public final LinearLayout llSingle;

  @NonNull
  public final TextView tvAlbumTitle;

  @NonNull
  public final TextView tvFlashModel;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvPicCount;

  @NonNull
  public final TextView tvSingle;

  @NonNull
  public final ImageView vAnimation;

  @NonNull
  public final View vMore;

  @NonNull
  public final View vSingle;

  /**
   * Declared as a project view class, so the lookup in bind only succeeds if the view found under
   * R.id.idShader really is an IdScannerShaderView; any other class fails with ClassCastException
   * at the assignment.
   */
  @NonNull
  public final IdScannerShaderView idShader;

  /**
   * Private so instances come only from bind, which has already checked that each argument is
   * non-null before calling it.
   */
  private ActivityCameraBinding(@NonNull ConstraintLayout rootView, @NonNull PreviewView cameraView,
      @NonNull ConstraintLayout clAlbumLayout, @NonNull RelativeLayout close,
      @NonNull ImageView ivAblum, @NonNull ImageView ivArrow, @NonNull ImageView ivClose,
      @NonNull ImageView ivPicture, @NonNull ImageView ivSwitchModel,
      @NonNull ImageView ivTakepic, @NonNull LinearLayout llBottomTakephoto,
      @NonNull LinearLayout llMore, @NonNull LinearLayout llPhotoModel,
      @NonNull LinearLayout llSingle, @NonNull TextView tvAlbumTitle,
      @NonNull TextView tvFlashModel, @NonNull TextView tvMore, @NonNull TextView tvPicCount,
      @NonNull TextView tvSingle, @NonNull ImageView vAnimation, @NonNull View vMore,
      @NonNull View vSingle, @NonNull IdScannerShaderView idShader) {
    this.rootView = rootView;
    this.cameraView = cameraView;
    this.clAlbumLayout = clAlbumLayout;
    this.close = close;
    this.ivAblum = ivAblum;
    this.ivArrow = ivArrow;
    this.ivClose = ivClose;
    this.ivPicture = ivPicture;
    this.ivSwitchModel = ivSwitchModel;
    this.ivTakepic = ivTakepic;
    this.llBottomTakephoto = llBottomTakephoto;
    this.llMore = llMore;
    this.llPhotoModel = llPhotoModel;
    this.llSingle = llSingle;
    this.tvAlbumTitle = tvAlbumTitle;
    this.tvFlashModel = tvFlashModel;
    this.tvMore = tvMore;
    this.tvPicCount = tvPicCount;
    this.tvSingle = tvSingle;
    this.vAnimation = vAnimation;
    this.vMore = vMore;
    this.vSingle = vSingle;
    this.idShader = idShader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container, and nothing is
    // attached; the caller must add getRoot() somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view here; the view is added afterwards only when asked. A
    // non-null parent still lets the inflater build layout params that suit that parent's type, so
    // the root fits its container either way.
    View root = inflater.inflate(R.layout.activity_camera, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id goes into the error message.
    int id;
    // Each step assigns id before it searches, so when a break leaves the block, id still names
    // the view that was not found. Example: if cameraView through ivAblum are found but iv_arrow
    // is not, the block exits with id equal to R.id.iv_arrow, and later ids are never checked.
    missingId: {
      id = R.id.cameraView;
      // findChildViewById searches the descendants of rootView and returns null when nothing has
      // the id. Its result is cast to the declared type on assignment, so a view with the right id
      // but the wrong class throws ClassCastException here.
      PreviewView cameraView = ViewBindings.findChildViewById(rootView, id);
      if (cameraView == null) {
        break missingId;
      }

      id = R.id.cl_album_layout;
      ConstraintLayout clAlbumLayout = ViewBindings.findChildViewById(rootView, id);
      if (clAlbumLayout == null) {
        break missingId;
      }

      id = R.id.close;
      RelativeLayout close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.iv_ablum;
      ImageView ivAblum = ViewBindings.findChildViewById(rootView, id);
      if (ivAblum == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_picture;
      ImageView ivPicture = ViewBindings.findChildViewById(rootView, id);
      if (ivPicture == null) {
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

      id = R.id.ll_bottom_takephoto;
      LinearLayout llBottomTakephoto = ViewBindings.findChildViewById(rootView, id);
      if (llBottomTakephoto == null) {
        break missingId;
      }

      id = R.id.ll_more;
      LinearLayout llMore = ViewBindings.findChildViewById(rootView, id);
      if (llMore == null) {
        break missingId;
      }

      id = R.id.ll_photo_model;
      LinearLayout llPhotoModel = ViewBindings.findChildViewById(rootView, id);
      if (llPhotoModel == null) {
        break missingId;
      }

      id = R.id.ll_single;
      LinearLayout llSingle = ViewBindings.findChildViewById(rootView, id);
      if (llSingle == null) {
        break missingId;
      }

      id = R.id.tv_album_title;
      TextView tvAlbumTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumTitle == null) {
        break missingId;
      }

      id = R.id.tv_flash_model;
      TextView tvFlashModel = ViewBindings.findChildViewById(rootView, id);
      if (tvFlashModel == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tv_pic_count;
      TextView tvPicCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPicCount == null) {
        break missingId;
      }

      id = R.id.tv_single;
      TextView tvSingle = ViewBindings.findChildViewById(rootView, id);
      if (tvSingle == null) {
        break missingId;
      }

      id = R.id.v_animation;
      ImageView vAnimation = ViewBindings.findChildViewById(rootView, id);
      if (vAnimation == null) {
        break missingId;
      }

      id = R.id.v_more;
      View vMore = ViewBindings.findChildViewById(rootView, id);
      if (vMore == null) {
        break missingId;
      }

      id = R.id.v_single;
      View vSingle = ViewBindings.findChildViewById(rootView, id);
      if (vSingle == null) {
        break missingId;
      }

      id = R.id.idShader;
      IdScannerShaderView idShader = ViewBindings.findChildViewById(rootView, id);
      if (idShader == null) {
        break missingId;
      }

      // Reached only after all twenty-two lookups succeeded. rootView itself must be a
      // ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityCameraBinding((ConstraintLayout) rootView, cameraView, clAlbumLayout,
          close, ivAblum, ivArrow, ivClose, ivPicture, ivSwitchModel, ivTakepic, llBottomTakephoto,
          llMore, llPhotoModel, llSingle, tvAlbumTitle, tvFlashModel, tvMore, tvPicCount, tvSingle,
          vAnimation, vMore, vSingle, idShader);
    }
    // getResourceName turns the int id into its full package:type/entry name, e.g.
    // com.pelnemex.documentscan:id/iv_arrow for the case above, so the failure names the view
    // instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
