/*
 * Binds the preview item layout, a FrameLayout root with an ImageView child and a NoteDrawView
 * child, to two final fields. inflate builds the layout and passes it to bind. bind checks both
 * children by id, the preview first, and throws naming the first one that is missing.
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
import com.pelnemex.documentscan.scanner.NoteDrawView;

public final class DsSmartScanPreviewItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final NoteDrawView noteDrawView;

  /**
   * Only bind calls the constructor, after both lookups have returned non-null views.
   */
  private DsSmartScanPreviewItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivPreview, @NonNull NoteDrawView noteDrawView) {
    this.rootView = rootView;
    this.ivPreview = ivPreview;
    this.noteDrawView = noteDrawView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DsSmartScanPreviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DsSmartScanPreviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. A true attachToParent then calls addView on it, so
    // the parent must be non-null.
    View root = inflater.inflate(R.layout.ds__smart_scan_preview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DsSmartScanPreviewItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error message.
    int id;
    missingId: {
      ImageView ivPreview = ViewBindings.findChildViewById(rootView, R.id.iv_preview);
      if (ivPreview == null) {
        // id is assigned just before each break, so the throw below can name the view that was
        // missing.
        id = R.id.iv_preview;
        break missingId;
      }

      NoteDrawView noteDrawView = ViewBindings.findChildViewById(rootView, R.id.note_draw_view);
      if (noteDrawView == null) {
        id = R.id.note_draw_view;
        break missingId;
      }

      // Because the root is cast last, a missing child is reported before a wrong root type.
      return new DsSmartScanPreviewItemBinding((FrameLayout) rootView, ivPreview, noteDrawView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
