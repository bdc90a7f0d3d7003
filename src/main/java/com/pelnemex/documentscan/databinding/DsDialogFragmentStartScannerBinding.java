/*
 * Maps the two frame layouts of ds__dialog_fragment_start_scanner, found by fl_album and
 * fl_camera, onto a typed binding with a LinearLayout root. Inflating and binding are split:
 * inflate produces the view tree, and bind turns any root into the binding or throws if a child is
 * missing.
 */
package com.pelnemex.documentscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnemex.documentscan.R;

/**
 * Binding for ds__dialog_fragment_start_scanner: the camera and album rows of the scan sheet.
 */
public final class DsDialogFragmentStartScannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flAlbum;

  @NonNull
  public final FrameLayout flCamera;

  private DsDialogFragmentStartScannerBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flAlbum, @NonNull FrameLayout flCamera) {
    this.rootView = rootView;
    this.flAlbum = flAlbum;
    this.flCamera = flCamera;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DsDialogFragmentStartScannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DsDialogFragmentStartScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only feeds layout params here; attaching happens through addView below, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.ds__dialog_fragment_start_scanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DsDialogFragmentStartScannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // fl_album is checked before fl_camera, so when both are missing the exception names
      // fl_album.
      id = R.id.fl_album;
      FrameLayout flAlbum = ViewBindings.findChildViewById(rootView, id);
      if (flAlbum == null) {
        break missingId;
      }

      id = R.id.fl_camera;
      FrameLayout flCamera = ViewBindings.findChildViewById(rootView, id);
      if (flCamera == null) {
        break missingId;
      }

      return new DsDialogFragmentStartScannerBinding((LinearLayout) rootView, flAlbum, flCamera);
    }
    // The NullPointerException carries the resource name, not the raw integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
