/*
 * Binds the language selection dialog layout: two guidelines, a close icon, a list and a text view
 * under a ConstraintLayout root. inflate creates the tree and passes the root to bind. bind checks
 * all five children in order and throws on the first gap, so a returned binding always holds every
 * view. The list's adapter and the click handling on the icon and text are left to the caller.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnemex.documentscan.R;

public final class LanguageSelectDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Guidelines are only positioning helpers for ConstraintLayout, but bind still requires both of
   * them, so removing either from the layout makes binding fail.
   */
  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final ImageView ivClose;

  /**
   * Exposed as a bare RecyclerView. bind sets neither a layout manager nor an adapter.
   */
  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final TextView tvTextReidentify;

  private LanguageSelectDialogLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline2, @NonNull Guideline guideline3, @NonNull ImageView ivClose,
      @NonNull RecyclerView recyclerview, @NonNull TextView tvTextReidentify) {
    this.rootView = rootView;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.ivClose = ivClose;
    this.recyclerview = recyclerview;
    this.tvTextReidentify = tvTextReidentify;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LanguageSelectDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LanguageSelectDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attach false gives the root the parent's layout params and
    // returns the root itself.
    View root = inflater.inflate(R.layout.language_select_dialog_layout, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanguageSelectDialogLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Guidelines are found like any other child view. If guideline2 is missing, the error names
      // it even when the later views exist.
      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // The list is looked up only after both guidelines and the close icon are found.
      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.tv_text_reidentify;
      TextView tvTextReidentify = ViewBindings.findChildViewById(rootView, id);
      if (tvTextReidentify == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root, and all five children have already been checked
      // for null.
      return new LanguageSelectDialogLayoutBinding((ConstraintLayout) rootView, guideline2,
          guideline3, ivClose, recyclerview, tvTextReidentify);
    }
    // id holds the first missing view's id; for example, a missing recyclerview leaves
    // R.id.recyclerview here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
