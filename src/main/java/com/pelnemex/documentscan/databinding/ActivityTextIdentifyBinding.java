/*
 * Binds the activity_text_identify layout to typed, final references to ten views inside it, so
 * calling code can use them without its own id lookups. Either inflate overload inflates the
 * layout and hands the new root to bind, or a caller passes an already inflated root straight to
 * bind. bind looks up each required id in a fixed order, then either builds the binding or throws
 * naming the first id it could not find.
 */
package com.pelnemex.documentscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

public final class ActivityTextIdentifyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomTab;

  @NonNull
  public final EditText etOcrFile;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout reCopyTxt;

  @NonNull
  public final RelativeLayout reFileDir;

  @NonNull
  public final RelativeLayout reOcrshare;

  @NonNull
  public final RelativeLayout rlBack;

  @NonNull
  public final TextView tvFileDir;

  @NonNull
  public final TextView tvLanguage;

  @NonNull
  public final TextView tvLanguageDesc;

  /**
   * Private, so every instance comes from bind after all of its checks have passed.
   */
  private ActivityTextIdentifyBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomTab, @NonNull EditText etOcrFile, @NonNull ImageView ivBack,
      @NonNull RelativeLayout reCopyTxt, @NonNull RelativeLayout reFileDir,
      @NonNull RelativeLayout reOcrshare, @NonNull RelativeLayout rlBack,
      @NonNull TextView tvFileDir, @NonNull TextView tvLanguage, @NonNull TextView tvLanguageDesc) {
    this.rootView = rootView;
    this.bottomTab = bottomTab;
    this.etOcrFile = etOcrFile;
    this.ivBack = ivBack;
    this.reCopyTxt = reCopyTxt;
    this.reFileDir = reFileDir;
    this.reOcrshare = reOcrshare;
    this.rlBack = rlBack;
    this.tvFileDir = tvFileDir;
    this.tvLanguage = tvLanguage;
    this.tvLanguageDesc = tvLanguageDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTextIdentifyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTextIdentifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's own root rather than
    // the parent, which is the view bind needs; a non-null parent still supplies layout params for
    // that root.
    View root = inflater.inflate(R.layout.activity_text_identify, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTextIdentifyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups follow field order, and id is set before each one, so after a break it holds the id
    // whose lookup returned null.
    missingId: {
      id = R.id.bottom_tab;
      LinearLayout bottomTab = ViewBindings.findChildViewById(rootView, id);
      if (bottomTab == null) {
        break missingId;
      }

      id = R.id.et_ocr_file;
      EditText etOcrFile = ViewBindings.findChildViewById(rootView, id);
      if (etOcrFile == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.re_copy_txt;
      RelativeLayout reCopyTxt = ViewBindings.findChildViewById(rootView, id);
      if (reCopyTxt == null) {
        break missingId;
      }

      id = R.id.re_file_dir;
      RelativeLayout reFileDir = ViewBindings.findChildViewById(rootView, id);
      if (reFileDir == null) {
        break missingId;
      }

      id = R.id.re_ocrshare;
      RelativeLayout reOcrshare = ViewBindings.findChildViewById(rootView, id);
      if (reOcrshare == null) {
        break missingId;
      }

      id = R.id.rl_back;
      RelativeLayout rlBack = ViewBindings.findChildViewById(rootView, id);
      if (rlBack == null) {
        break missingId;
      }

      id = R.id.tv_file_dir;
      TextView tvFileDir = ViewBindings.findChildViewById(rootView, id);
      if (tvFileDir == null) {
        break missingId;
      }

      id = R.id.tv_language;
      TextView tvLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguage == null) {
        break missingId;
      }

      id = R.id.tv_language_desc;
      TextView tvLanguageDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguageDesc == null) {
        break missingId;
      }

      return new ActivityTextIdentifyBinding((ConstraintLayout) rootView, bottomTab, etOcrFile,
          ivBack, reCopyTxt, reFileDir, reOcrshare, rlBack, tvFileDir, tvLanguage, tvLanguageDesc);
    }
    // Example: with et_ocr_file and tv_language both absent, the block exits at et_ocr_file, so
    // the message ends with its package-qualified resource name ending in id/et_ocr_file and
    // tv_language goes unreported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
