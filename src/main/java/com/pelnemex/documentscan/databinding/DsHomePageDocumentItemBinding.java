/*
 * Binds one home list row of ds__home_page_document_item, giving typed access to its two image
 * views and two text views under a LinearLayout root. inflate creates the row tree and calls bind,
 * which resolves the four children once. The binding then holds them, so later use needs no
 * further lookups.
 */
package com.pelnemex.documentscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnemex.documentscan.R;

/**
 * Row binding for ds__home_page_document_item: a document of the home list (thumbnail, name, page
 * count, select box).
 */
public final class DsHomePageDocumentItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; if the layout's top element is not a LinearLayout, bind fails with a
   * ClassCastException rather than the missing-view error.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCheckBox;

  @NonNull
  public final ImageView ivDocument;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvPage;

  /**
   * Only bind constructs this, with all four views already checked non-null.
   */
  private DsHomePageDocumentItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCheckBox, @NonNull ImageView ivDocument, @NonNull TextView tvFileName,
      @NonNull TextView tvPage) {
    this.rootView = rootView;
    this.ivCheckBox = ivCheckBox;
    this.ivDocument = ivDocument;
    this.tvFileName = tvFileName;
    this.tvPage = tvPage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DsHomePageDocumentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DsHomePageDocumentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent and attachToParent false, the row gets the parent's layout params but is not
    // added; true adds it through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.ds__home_page_document_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DsHomePageDocumentItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its ID.
    int id;
    missingId: {
      // The lookup order is iv_check_box, iv_document, tv_file_name, tv_page; a row layout missing
      // both iv_document and tv_page reports iv_document.
      id = R.id.iv_check_box;
      ImageView ivCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckBox == null) {
        break missingId;
      }

      id = R.id.iv_document;
      ImageView ivDocument = ViewBindings.findChildViewById(rootView, id);
      if (ivDocument == null) {
        break missingId;
      }

      id = R.id.tv_file_name;
      TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.tv_page;
      TextView tvPage = ViewBindings.findChildViewById(rootView, id);
      if (tvPage == null) {
        break missingId;
      }

      return new DsHomePageDocumentItemBinding((LinearLayout) rootView, ivCheckBox, ivDocument,
          tvFileName, tvPage);
    }
    // The numeric ID is turned into its resource name, so the thrown message says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
