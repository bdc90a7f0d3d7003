/*
 * Binds the update dialog layout rooted at a RelativeLayout, exposing a close image, an icon
 * image, a LinearLayout, title, upgrade and version text views and a WebView. inflate builds the
 * tree from R.layout.base_dialog_update and hands it to bind. bind looks up the seven children in
 * order and either returns the filled holder or throws an exception naming the first absent ID.
 */
package com.pelnemex.documentscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnemex.documentscan.R;

public final class BaseDialogUpdateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LinearLayout reCenter;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUpgrade;

  @NonNull
  public final TextView tvVersion;

  /**
   * wvUpdateLog only holds the WebView found in the layout; this class loads no content into it.
   */
  @NonNull
  public final WebView wvUpdateLog;

  private BaseDialogUpdateBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivClose,
      @NonNull ImageView ivIcon, @NonNull LinearLayout reCenter, @NonNull TextView tvTitle,
      @NonNull TextView tvUpgrade, @NonNull TextView tvVersion, @NonNull WebView wvUpdateLog) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivIcon = ivIcon;
    this.reCenter = reCenter;
    this.tvTitle = tvTitle;
    this.tvUpgrade = tvUpgrade;
    this.tvVersion = tvVersion;
    this.wvUpdateLog = wvUpdateLog;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseDialogUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument inflate with no parent and no attaching; the caller places
    // getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseDialogUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root rather than the parent, so bind gets the
    // RelativeLayout; any attaching is done by addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.base_dialog_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseDialogUpdateBinding bind(@NonNull View rootView) {
    // When a required view is missing, id holds its ID for the error message.
    int id;
    // id is set before each lookup so that a break leaves it on the failing view; if tv_upgrade
    // and wv_update_log are both absent, the break happens at tv_upgrade and the message names it.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.re_center;
      LinearLayout reCenter = ViewBindings.findChildViewById(rootView, id);
      if (reCenter == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_upgrade;
      TextView tvUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgrade == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.wv_update_log;
      WebView wvUpdateLog = ViewBindings.findChildViewById(rootView, id);
      if (wvUpdateLog == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when the inflated root is not a RelativeLayout.
      return new BaseDialogUpdateBinding((RelativeLayout) rootView, ivClose, ivIcon, reCenter,
          tvTitle, tvUpgrade, tvVersion, wvUpdateLog);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
