/*
 * Binds the views of the activity_sharefile layout, rooted in a ConstraintLayout, to typed final
 * fields. inflate builds the layout detached, optionally adds it to a parent, and hands the root
 * to bind. bind resolves six child ids in order, including the guideline, and throws a
 * NullPointerException carrying the resource name of the first id it cannot find. Only a full set
 * of found views reaches the private constructor, so no field of the result is null.
 */
package com.pelnemex.documentscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnemex.documentscan.R;

public final class ActivitySharefileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound like the other views, so removing this guideline from the layout makes bind throw even
   * if nothing else uses it.
   */
  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final ImageView ivFile;

  @NonNull
  public final TextView tvFileDir;

  @NonNull
  public final TextView tvFinsh;

  @NonNull
  public final TextView tvKeepAdd;

  @NonNull
  public final TextView tvShare;

  /**
   * Private; instances exist only through bind, which passes only views it has found.
   */
  private ActivitySharefileBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline4, @NonNull ImageView ivFile, @NonNull TextView tvFileDir,
      @NonNull TextView tvFinsh, @NonNull TextView tvKeepAdd, @NonNull TextView tvShare) {
    this.rootView = rootView;
    this.guideline4 = guideline4;
    this.ivFile = ivFile;
    this.tvFileDir = tvFileDir;
    this.tvFinsh = tvFinsh;
    this.tvKeepAdd = tvKeepAdd;
    this.tvShare = tvShare;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySharefileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySharefileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the inflated root, which bind casts to ConstraintLayout,
    // while parent still shapes the layout params.
    View root = inflater.inflate(R.layout.activity_sharefile, parent, false);
    // Callers passing true must supply a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySharefileBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // The guideline is checked first, so a layout missing both guideline4 and tv_share reports
    // only guideline4.
    missingId: {
      id = R.id.guideline4;
      Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);
      if (guideline4 == null) {
        break missingId;
      }

      id = R.id.iv_file;
      ImageView ivFile = ViewBindings.findChildViewById(rootView, id);
      if (ivFile == null) {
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

      id = R.id.tv_keep_add;
      TextView tvKeepAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvKeepAdd == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout.
      return new ActivitySharefileBinding((ConstraintLayout) rootView, guideline4, ivFile,
          tvFileDir, tvFinsh, tvKeepAdd, tvShare);
    }
    // Reports the failing id by resource name rather than by its int value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
