/*
 * Binds the views of the activity_ocr_word_result layout to typed final fields, so callers reach
 * them without repeated lookups. An instance comes either from inflate, which builds the layout
 * and hands its root to bind, or from bind called directly on a root inflated elsewhere. bind
 * resolves fourteen child ids in a fixed order and calls the private constructor only after all of
 * them are found, so no field of a returned instance is null. The first id that is not found ends
 * the lookup with a NullPointerException naming that id.
 */
package com.pelnemex.documentscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.pelnemex.documentscan.view.widget.NormalTitleBar;

public final class ActivityOcrWordResultBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; bind casts the given root to LinearLayout, so
   * the layout's top element has to be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etText;

  @NonNull
  public final FrameLayout flVpImage;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llFullOrImage;

  @NonNull
  public final LinearLayout llWordPreview;

  @NonNull
  public final NormalTitleBar titleBar;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvExport;

  @NonNull
  public final TextView tvFullScreen;

  @NonNull
  public final TextView tvPager;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvWordPreview;

  @NonNull
  public final ViewPager vpImage;

  /**
   * Private so that bind is the only way to create an instance, which ensures each argument was
   * found under the root first.
   */
  private ActivityOcrWordResultBinding(@NonNull LinearLayout rootView, @NonNull EditText etText,
      @NonNull FrameLayout flVpImage, @NonNull ImageView ivArrow, @NonNull LinearLayout llContent,
      @NonNull LinearLayout llFullOrImage, @NonNull LinearLayout llWordPreview,
      @NonNull NormalTitleBar titleBar, @NonNull TextView tvCopy, @NonNull TextView tvExport,
      @NonNull TextView tvFullScreen, @NonNull TextView tvPager, @NonNull TextView tvTips,
      @NonNull TextView tvWordPreview, @NonNull ViewPager vpImage) {
    this.rootView = rootView;
    this.etText = etText;
    this.flVpImage = flVpImage;
    this.ivArrow = ivArrow;
    this.llContent = llContent;
    this.llFullOrImage = llFullOrImage;
    this.llWordPreview = llWordPreview;
    this.titleBar = titleBar;
    this.tvCopy = tvCopy;
    this.tvExport = tvExport;
    this.tvFullScreen = tvFullScreen;
    this.tvPager = tvPager;
    this.tvTips = tvTips;
    this.tvWordPreview = tvWordPreview;
    this.vpImage = vpImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent-derived layout params and stays detached
   * until the caller adds it.
   */
  @NonNull
  public static ActivityOcrWordResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOcrWordResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching: with false, LayoutInflater still uses parent to build
    // layout params but returns the inflated root instead of parent, and bind needs that root.
    View root = inflater.inflate(R.layout.activity_ocr_word_result, parent, false);
    // Attaching is done by hand after inflation, so a caller passing true must also pass a
    // non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOcrWordResultBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each failed lookup jumps out of this labeled block with id still holding the failing id; if
    // both tv_copy and tv_tips were absent, the search would stop at tv_copy and report only that
    // one.
    missingId: {
      id = R.id.et_text;
      // The result type is inferred from the variable, so a view with this id but another class
      // fails here with a ClassCastException rather than as a missing view.
      EditText etText = ViewBindings.findChildViewById(rootView, id);
      if (etText == null) {
        break missingId;
      }

      id = R.id.fl_vp_image;
      FrameLayout flVpImage = ViewBindings.findChildViewById(rootView, id);
      if (flVpImage == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_full_or_image;
      LinearLayout llFullOrImage = ViewBindings.findChildViewById(rootView, id);
      if (llFullOrImage == null) {
        break missingId;
      }

      id = R.id.ll_word_preview;
      LinearLayout llWordPreview = ViewBindings.findChildViewById(rootView, id);
      if (llWordPreview == null) {
        break missingId;
      }

      id = R.id.title_bar;
      NormalTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_copy;
      TextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tv_export;
      TextView tvExport = ViewBindings.findChildViewById(rootView, id);
      if (tvExport == null) {
        break missingId;
      }

      id = R.id.tv_full_screen;
      TextView tvFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (tvFullScreen == null) {
        break missingId;
      }

      id = R.id.tv_pager;
      TextView tvPager = ViewBindings.findChildViewById(rootView, id);
      if (tvPager == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_word_preview;
      TextView tvWordPreview = ViewBindings.findChildViewById(rootView, id);
      if (tvWordPreview == null) {
        break missingId;
      }

      id = R.id.vp_image;
      ViewPager vpImage = ViewBindings.findChildViewById(rootView, id);
      if (vpImage == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded.
      return new ActivityOcrWordResultBinding((LinearLayout) rootView, etText, flVpImage, ivArrow,
          llContent, llFullOrImage, llWordPreview, titleBar, tvCopy, tvExport, tvFullScreen,
          tvPager, tvTips, tvWordPreview, vpImage);
    }
    // Converts the int id to its full resource name so the message names the layout id instead of
    // a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
