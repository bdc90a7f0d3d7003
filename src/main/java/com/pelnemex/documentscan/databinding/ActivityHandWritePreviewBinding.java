/*
 * Binds the activity_hand_write_preview layout, rooted in a LinearLayout, to final typed fields
 * for its seven required children, including the NormalTitleBar and the flCopy and flFragment
 * containers. Callers go through inflate, which inflates without attaching and then adds the root
 * to a parent on request, or call bind on a view they already have. bind checks each id in a fixed
 * order and throws on the first missing one, so when several are absent only the earliest is
 * named, fl_copy's before tv_txt's; the constructor runs only after all seven are found.
 */
package com.pelnemex.documentscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnemex.documentscan.R;
import com.pelnemex.documentscan.view.widget.NormalTitleBar;

public final class ActivityHandWritePreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flCopy;

  @NonNull
  public final FrameLayout flFragment;

  @NonNull
  public final NormalTitleBar titleBar;

  @NonNull
  public final TextView tvExport;

  @NonNull
  public final TextView tvPicture;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTxt;

  /**
   * Only bind calls this, after every lookup returned a view, so no field is ever null.
   */
  private ActivityHandWritePreviewBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flCopy, @NonNull FrameLayout flFragment,
      @NonNull NormalTitleBar titleBar, @NonNull TextView tvExport, @NonNull TextView tvPicture,
      @NonNull TextView tvTips, @NonNull TextView tvTxt) {
    this.rootView = rootView;
    this.flCopy = flCopy;
    this.flFragment = flFragment;
    this.titleBar = titleBar;
    this.tvExport = tvExport;
    this.tvPicture = tvPicture;
    this.tvTips = tvTips;
    this.tvTxt = tvTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root gets no layout params from a container and stays detached
   * until the caller adds it.
   */
  @NonNull
  public static ActivityHandWritePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHandWritePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_hand_write_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHandWritePreviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.fl_copy;
      FrameLayout flCopy = ViewBindings.findChildViewById(rootView, id);
      if (flCopy == null) {
        break missingId;
      }

      id = R.id.fl_fragment;
      FrameLayout flFragment = ViewBindings.findChildViewById(rootView, id);
      if (flFragment == null) {
        break missingId;
      }

      id = R.id.title_bar;
      NormalTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_export;
      TextView tvExport = ViewBindings.findChildViewById(rootView, id);
      if (tvExport == null) {
        break missingId;
      }

      id = R.id.tv_picture;
      TextView tvPicture = ViewBindings.findChildViewById(rootView, id);
      if (tvPicture == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_txt;
      TextView tvTxt = ViewBindings.findChildViewById(rootView, id);
      if (tvTxt == null) {
        break missingId;
      }

      // The cast to LinearLayout assumes the view passed to bind is the layout's own top view; a
      // root of another layout type fails here with ClassCastException.
      return new ActivityHandWritePreviewBinding((LinearLayout) rootView, flCopy, flFragment,
          titleBar, tvExport, tvPicture, tvTips, tvTxt);
    }
    // getResourceName turns the id into its package:type/entry form for the message; it throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
