/*
 * Binds the fragment_picture_preview layout, whose root is itself a PhotoView. That one view is
 * exposed both as the root and as ivPhoto. Inflation ends in bind, which needs no id lookup and
 * only checks for null and casts.
 */
package com.pelnemex.documentscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelnemex.documentscan.R;
import io.getstream.photoview.PhotoView;

public final class FragmentPicturePreviewBinding implements ViewBinding {
  @NonNull
  private final PhotoView rootView;

  @NonNull
  public final PhotoView ivPhoto;

  private FragmentPicturePreviewBinding(@NonNull PhotoView rootView, @NonNull PhotoView ivPhoto) {
    this.rootView = rootView;
    // ivPhoto and rootView refer to the same object, so changes made through either one affect the
    // single view.
    this.ivPhoto = ivPhoto;
  }

  @Override
  @NonNull
  public PhotoView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPicturePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPicturePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_picture_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPicturePreviewBinding bind(@NonNull View rootView) {
    // Without this check, a null argument would pass both casts and give a binding whose fields
    // are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is used as ivPhoto directly; a root that is not a PhotoView throws
    // ClassCastException here.
    PhotoView ivPhoto = (PhotoView) rootView;

    return new FragmentPicturePreviewBinding((PhotoView) rootView, ivPhoto);
  }
}
