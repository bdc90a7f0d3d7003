/*
 * Binds R.layout.activity_my_document, whose FrameLayout root must contain an included sub-layout
 * with id include_empty_layout, a RecyclerView and a SelectTitleBar. bind resolves these three in
 * order, wraps the included root in EmptyDataLayoutBinding, and returns an instance only when all
 * three are present. inflate inflates the layout and then defers to bind.
 */
package com.pelnemex.documentscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnemex.documentscan.R;
import com.pelnemex.documentscan.view.widget.SelectTitleBar;

public final class ActivityMyDocumentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds a nested binding rather than a view. EmptyDataLayoutBinding.bind creates it from the
   * included root, so its inner views are reached through it.
   */
  @NonNull
  public final EmptyDataLayoutBinding includeEmptyLayout;

  @NonNull
  public final RecyclerView rvDocument;

  @NonNull
  public final SelectTitleBar titleBar;

  private ActivityMyDocumentBinding(@NonNull FrameLayout rootView,
      @NonNull EmptyDataLayoutBinding includeEmptyLayout, @NonNull RecyclerView rvDocument,
      @NonNull SelectTitleBar titleBar) {
    this.rootView = rootView;
    this.includeEmptyLayout = includeEmptyLayout;
    this.rvDocument = rvDocument;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here. Attachment, if requested, follows through
    // addView, so root stays the inflated view.
    View root = inflater.inflate(R.layout.activity_my_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyDocumentBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.include_empty_layout;
      View includeEmptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (includeEmptyLayout == null) {
        break missingId;
      }
      // This nested bind runs before rv_document and title_bar are looked up, so anything it
      // throws comes before those checks.
      EmptyDataLayoutBinding binding_includeEmptyLayout = EmptyDataLayoutBinding.bind(includeEmptyLayout);

      id = R.id.rv_document;
      RecyclerView rvDocument = ViewBindings.findChildViewById(rootView, id);
      if (rvDocument == null) {
        break missingId;
      }

      id = R.id.title_bar;
      SelectTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root.
      return new ActivityMyDocumentBinding((FrameLayout) rootView, binding_includeEmptyLayout,
          rvDocument, titleBar);
    }
    // If include_empty_layout is missing, id is still R.id.include_empty_layout, and the message
    // names it without any nested bind having run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
