/*
 * Binds R.layout.activity_signature to typed fields for nine views, among them a WritingBoardView
 * and several text, layout and image controls. inflate inflates the layout and passes the root to
 * bind, which can also be called on a root inflated elsewhere. bind resolves the ids in a fixed
 * order and either returns a fully filled instance or throws with the resource name of the first
 * id it could not find. Every field is final and set once by the private constructor.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnemex.documentscan.R;
import com.pelnemex.documentscan.view.cropimg.WritingBoardView;

public final class ActivitySignatureBinding implements ViewBinding {
  /**
   * The ConstraintLayout that bind received; it is exposed only through getRoot and is the view a
   * caller attaches.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flTips;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final RelativeLayout rlBack;

  @NonNull
  public final TextView tvClear;

  @NonNull
  public final TextView tvFileDir;

  @NonNull
  public final TextView tvFinsh;

  @NonNull
  public final View vSpace;

  /**
   * Typed as a project view class, so the view under R.id.writView must really be a
   * WritingBoardView, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final WritingBoardView writView;

  private ActivitySignatureBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flTips,
      @NonNull ImageView ivBack, @NonNull LinearLayout llBottom, @NonNull RelativeLayout rlBack,
      @NonNull TextView tvClear, @NonNull TextView tvFileDir, @NonNull TextView tvFinsh,
      @NonNull View vSpace, @NonNull WritingBoardView writView) {
    this.rootView = rootView;
    this.flTips = flTips;
    this.ivBack = ivBack;
    this.llBottom = llBottom;
    this.rlBack = rlBack;
    this.tvClear = tvClear;
    this.tvFileDir = tvFileDir;
    this.tvFinsh = tvFinsh;
    this.vSpace = vSpace;
    this.writView = writView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the root is added to parent afterwards only when attachToParent
    // is true, which then needs a non-null parent. A given parent still shapes the root's layout
    // params.
    View root = inflater.inflate(R.layout.activity_signature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignatureBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id goes into the error message.
    int id;
    // Each lookup stores its id first, so a break leaves id naming the missing view. For example,
    // a layout without tv_clear exits with id equal to R.id.tv_clear, having found fl_tips through
    // rl_back.
    missingId: {
      id = R.id.fl_tips;
      FrameLayout flTips = ViewBindings.findChildViewById(rootView, id);
      if (flTips == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.rl_back;
      RelativeLayout rlBack = ViewBindings.findChildViewById(rootView, id);
      if (rlBack == null) {
        break missingId;
      }

      id = R.id.tv_clear;
      TextView tvClear = ViewBindings.findChildViewById(rootView, id);
      if (tvClear == null) {
        break missingId;
      }

      id = R.id.tv_file_dir;
      TextView tvFileDir = ViewBindings.findChildViewById(rootView, id);
      if (tvFileDir == null) {
        break missingId;
      }

      id = R.id.tv_finsh;
      TextView tvFinsh = ViewBindings.findChildViewById(rootView, id);
      if (tvFinsh == null) {
        break missingId;
      }

      id = R.id.v_space;
      View vSpace = ViewBindings.findChildViewById(rootView, id);
      if (vSpace == null) {
        break missingId;
      }

      // Checked last, so if several views are missing this one is reported only when all the
      // earlier ids were found.
      id = R.id.writView;
      WritingBoardView writView = ViewBindings.findChildViewById(rootView, id);
      if (writView == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. The root must be a ConstraintLayout, or this
      // cast throws ClassCastException.
      return new ActivitySignatureBinding((ConstraintLayout) rootView, flTips, ivBack, llBottom,
          rlBack, tvClear, tvFileDir, tvFinsh, vSpace, writView);
    }
    // getResourceName gives the full package:type/entry form of the missing id for the
    // NullPointerException text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
