/*
 * Resolves the seven child views of ds_dialog_common_editor, an editor dialog with a text field,
 * icon buttons and label texts, into final fields of one binding object. inflate builds the view
 * tree and delegates to bind. bind checks every child in declared order and either returns a full
 * binding or throws, so no binding with a null field is ever created.
 */
package com.pelnemex.documentscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnemex.documentscan.R;

/** Holds the views of R.layout.ds_dialog_common_editor (the one-line editor dialogs of app.click). */
public final class DsDialogCommonEditorBinding implements ViewBinding {
  /**
   * Root view; the LinearLayout cast in bind means the layout's top element must be a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final EditText etText;
  @NonNull
  public final ImageView ivClear;
  @NonNull
  public final ImageView ivEyes;
  @NonNull
  public final TextView tvCancel;
  @NonNull
  public final TextView tvError;
  @NonNull
  public final TextView tvSure;
  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances only come from bind, after all eight views have been found.
   */
  private DsDialogCommonEditorBinding(@NonNull LinearLayout rootView, @NonNull EditText etText,
      @NonNull ImageView ivClear, @NonNull ImageView ivEyes, @NonNull TextView tvCancel,
      @NonNull TextView tvError, @NonNull TextView tvSure, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etText = etText;
    this.ivClear = ivClear;
    this.ivEyes = ivEyes;
    this.tvCancel = tvCancel;
    this.tvError = tvError;
    this.tvSure = tvSure;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DsDialogCommonEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent: the root gets no layout params from a parent and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DsDialogCommonEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView after inflating, not by the inflater; a true flag with
    // a null parent throws a NullPointerException there.
    View root = inflater.inflate(R.layout.ds_dialog_common_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DsDialogCommonEditorBinding bind(@NonNull View rootView) {
    int id;
    // Each null result leaves the block with id still set to the view that was missing; a layout
    // lacking iv_eyes fails at that lookup and names it, even if tv_cancel and later views are
    // also absent.
    missingId: {
      id = R.id.et_text;
      EditText etText = ViewBindings.findChildViewById(rootView, id);
      if (etText == null) {
        break missingId;
      }
      id = R.id.iv_clear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }
      id = R.id.iv_eyes;
      ImageView ivEyes = ViewBindings.findChildViewById(rootView, id);
      if (ivEyes == null) {
        break missingId;
      }
      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }
      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }
      id = R.id.tv_sure;
      TextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }
      return new DsDialogCommonEditorBinding((LinearLayout) rootView, etText, ivClear, ivEyes,
          tvCancel, tvError, tvSure, tvTitle);
    }
    // The numeric ID becomes a readable resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
