/*
 * Wraps the loading layout in an object with typed references to its root FrameLayout, its
 * progress animation view and three text views. Both inflate overloads inflate the layout and pass
 * its root to bind. bind checks each required child by id and either builds the binding or throws
 * naming the first missing id. The fields are final and are set once in the private constructor.
 */
package com.pelnemex.documentscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnemex.documentscan.R;
import com.pelnemex.documentscan.view.progress.ProgressAnimView;

public final class DsLayoutCreateLoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This view is not found by id: bind assigns the root itself here, so it is the same view that
   * getRoot returns.
   */
  @NonNull
  public final FrameLayout flLoading;

  @NonNull
  public final ProgressAnimView pavProgress;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvDone;

  @NonNull
  public final TextView tvProgressText;

  private DsLayoutCreateLoadingBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flLoading, @NonNull ProgressAnimView pavProgress,
      @NonNull TextView tvCancel, @NonNull TextView tvDone, @NonNull TextView tvProgressText) {
    this.rootView = rootView;
    this.flLoading = flLoading;
    this.pavProgress = pavProgress;
    this.tvCancel = tvCancel;
    this.tvDone = tvDone;
    this.tvProgressText = tvProgressText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DsLayoutCreateLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DsLayoutCreateLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching lets the inflater fit layout params to that parent.
    // Attaching happens in the addView call below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.ds__layout_create_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DsLayoutCreateLoadingBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error message.
    int id;
    missingId: {
      // If the layout's top view is not a FrameLayout, this cast throws ClassCastException before
      // any child lookup runs.
      FrameLayout flLoading = (FrameLayout) rootView;

      // id is set before each lookup, so it is definitely assigned at every break and names the
      // lookup that failed.
      id = R.id.pav_progress;
      ProgressAnimView pavProgress = ViewBindings.findChildViewById(rootView, id);
      if (pavProgress == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_done;
      TextView tvDone = ViewBindings.findChildViewById(rootView, id);
      if (tvDone == null) {
        break missingId;
      }

      id = R.id.tv_progress_text;
      TextView tvProgressText = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressText == null) {
        break missingId;
      }

      return new DsLayoutCreateLoadingBinding((FrameLayout) rootView, flLoading, pavProgress,
          tvCancel, tvDone, tvProgressText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view in lookup order is named; a layout lacking just tv_done gives a
    // name of the form package:id/tv_done.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
