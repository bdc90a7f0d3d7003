/*
 * Binds the item_document_list_scan layout, so one instance covers one inflated row. inflate
 * builds the tree and calls bind, which finds an ImageView and then a TextView under the
 * ConstraintLayout root and stores them in the holder's final fields. If either is missing, bind
 * throws a NullPointerException naming the first absent ID, and no holder is returned.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnemex.documentscan.R;

public final class ItemDocumentListScanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The view under iv_thum_imageView must be an ImageView; bind assigns it without any other
   * check.
   */
  @NonNull
  public final ImageView ivThumImageView;

  @NonNull
  public final TextView tvDocumentName;

  private ItemDocumentListScanBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivThumImageView, @NonNull TextView tvDocumentName) {
    this.rootView = rootView;
    this.ivThumImageView = ivThumImageView;
    this.tvDocumentName = tvDocumentName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDocumentListScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDocumentListScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; if attachToParent is true, parent must be non-null or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.item_document_list_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDocumentListScanBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its ID.
    int id;
    missingId: {
      // id is set before each lookup, so a break leaves it naming whichever of the two views was
      // absent.
      id = R.id.iv_thum_imageView;
      ImageView ivThumImageView = ViewBindings.findChildViewById(rootView, id);
      if (ivThumImageView == null) {
        break missingId;
      }

      id = R.id.tv_document_name;
      TextView tvDocumentName = ViewBindings.findChildViewById(rootView, id);
      if (tvDocumentName == null) {
        break missingId;
      }

      // The cast requires the row's root to be a ConstraintLayout; another root type throws
      // ClassCastException.
      return new ItemDocumentListScanBinding((ConstraintLayout) rootView, ivThumImageView,
          tvDocumentName);
    }
    // For example, a missing tv_document_name yields a message ending in ":id/tv_document_name".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
