/*
 * Holds the FrameLayout root of fragment_txt_preview and the EditText etText inside it. Both
 * inflate methods hand the new tree to bind. bind looks up etText by id and throws if it cannot be
 * found, so a returned binding never carries a null etText.
 */
package com.pelnemex.documentscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnemex.documentscan.R;

public final class FragmentTxtPreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText etText;

  private FragmentTxtPreviewBinding(@NonNull FrameLayout rootView, @NonNull EditText etText) {
    this.rootView = rootView;
    this.etText = etText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTxtPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTxtPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for the root's layout params. It may be null unless attachToParent
    // is true, in which case addView is called on it.
    View root = inflater.inflate(R.layout.fragment_txt_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTxtPreviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // The id is set before the lookup so the code after the block can name it; reaching that code
    // means et_text was absent.
    missingId: {
      id = R.id.et_text;
      EditText etText = ViewBindings.findChildViewById(rootView, id);
      if (etText == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here.
      return new FragmentTxtPreviewBinding((FrameLayout) rootView, etText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
