/*
 * Binds R.layout.activity_feedback to typed fields for its two text inputs, the back image, a
 * divider view, the text and bar views, and the send text. inflate inflates the layout and hands
 * the root to bind; bind checks each id in order and either returns a complete instance or throws
 * naming the first missing id. The layout root appears twice: once privately for getRoot and once
 * as the public rootView field.
 */
package com.pelnemex.documentscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnemex.documentscan.R;

public final class ActivityFeedbackBinding implements ViewBinding {
  /**
   * The trailing underscore keeps this private root distinct from the public rootView field; bind
   * passes the same argument to both.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final View line;

  /**
   * Not looked up by id. bind fills it with the root view it was given, so it is the same object
   * that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView textEmail;

  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final TextView tvSend;

  private ActivityFeedbackBinding(@NonNull ConstraintLayout rootView_,
      @NonNull EditText etContent, @NonNull EditText etEmail, @NonNull ImageView ivBack,
      @NonNull View line, @NonNull ConstraintLayout rootView, @NonNull TextView textEmail,
      @NonNull RelativeLayout topBar, @NonNull TextView tvSend) {
    this.rootView_ = rootView_;
    this.etContent = etContent;
    this.etEmail = etEmail;
    this.ivBack = ivBack;
    this.line = line;
    this.rootView = rootView;
    this.textEmail = textEmail;
    this.topBar = topBar;
    this.tvSend = tvSend;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns rootView_, which is identical to the public rootView field.
    return rootView_;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to parent only when attachToParent is true, and parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id goes into the error message.
    int id;
    missingId: {
      id = R.id.etContent;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.etEmail;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // The root is cast here rather than searched for, since findChildViewById looks only at
      // descendants. If the root is not a ConstraintLayout, this throws ClassCastException before
      // the remaining ids are checked.
      ConstraintLayout rootView1 = (ConstraintLayout) rootView;

      id = R.id.text_email;
      TextView textEmail = ViewBindings.findChildViewById(rootView, id);
      if (textEmail == null) {
        break missingId;
      }

      id = R.id.top_bar;
      RelativeLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tvSend;
      TextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      // The same root fills both the private getRoot field and the public rootView field.
      return new ActivityFeedbackBinding((ConstraintLayout) rootView, etContent, etEmail, ivBack,
          line, rootView1, textEmail, topBar, tvSend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
