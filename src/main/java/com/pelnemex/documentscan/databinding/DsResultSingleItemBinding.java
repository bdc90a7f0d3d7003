/*
 * Wraps the single result item layout: a FrameLayout root holding a PhotoView, a loading ImageView
 * and an error FrameLayout, each exposed as a final field. The inflate overloads inflate the
 * layout and pass the root to bind. bind checks the three children in that order and throws for
 * the first one that is absent.
 */
package com.pelnemex.documentscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnemex.documentscan.R;
import io.getstream.photoview.PhotoView;

public final class DsResultSingleItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PhotoView ivCrop;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final FrameLayout llErrorPage;

  /**
   * The constructor is private, so instances come only from bind, after every child has been
   * found.
   */
  private DsResultSingleItemBinding(@NonNull FrameLayout rootView, @NonNull PhotoView ivCrop,
      @NonNull ImageView ivLoading, @NonNull FrameLayout llErrorPage) {
    this.rootView = rootView;
    this.ivCrop = ivCrop;
    this.ivLoading = ivLoading;
    this.llErrorPage = llErrorPage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DsResultSingleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DsResultSingleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here. Adding the root to it happens next, so
    // a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.ds__result_single_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DsResultSingleItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error message.
    int id;
    missingId: {
      PhotoView ivCrop = ViewBindings.findChildViewById(rootView, R.id.iv_crop);
      if (ivCrop == null) {
        // Here id is assigned only on the failure branch, just before the break, which still
        // leaves it definitely assigned wherever the block is left early.
        id = R.id.iv_crop;
        break missingId;
      }

      ImageView ivLoading = ViewBindings.findChildViewById(rootView, R.id.iv_loading);
      if (ivLoading == null) {
        id = R.id.iv_loading;
        break missingId;
      }

      FrameLayout llErrorPage = ViewBindings.findChildViewById(rootView, R.id.ll_error_page);
      if (llErrorPage == null) {
        id = R.id.ll_error_page;
        break missingId;
      }

      // The root is cast, not looked up, so a top view that is not a FrameLayout throws
      // ClassCastException here, after all the children are found.
      return new DsResultSingleItemBinding((FrameLayout) rootView, ivCrop, ivLoading, llErrorPage);
    }
    // This turns the int id into its package:id/name form, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
