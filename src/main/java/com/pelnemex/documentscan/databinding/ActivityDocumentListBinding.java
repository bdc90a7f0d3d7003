/*
 * Ties the activity_document_list layout to typed fields for its seven required child views.
 * Callers either use inflate, which creates the tree and passes the root on, or call bind on an
 * existing tree. bind fetches each child by id in declaration order and constructs the binding
 * only when all seven are present. The root is cast to ConstraintLayout, so a different top view
 * type fails with a ClassCastException.
 */
package com.pelnemex.documentscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnemex.documentscan.R;

public final class ActivityDocumentListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivTakePic;

  @NonNull
  public final RelativeLayout reFileDir;

  @NonNull
  public final RelativeLayout reTopShare;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final RelativeLayout rlBack;

  @NonNull
  public final TextView tvFileDir;

  /**
   * Reached only from bind once all seven lookups have returned a view, which is why each field
   * can be marked non-null.
   */
  private ActivityDocumentListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivTakePic, @NonNull RelativeLayout reFileDir,
      @NonNull RelativeLayout reTopShare, @NonNull RecyclerView recyclerview,
      @NonNull RelativeLayout rlBack, @NonNull TextView tvFileDir) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivTakePic = ivTakePic;
    this.reFileDir = reFileDir;
    this.reTopShare = reTopShare;
    this.recyclerview = recyclerview;
    this.rlBack = rlBack;
    this.tvFileDir = tvFileDir;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDocumentListBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and without attaching, so the returned root is
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDocumentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the parent is used only for layout parameters. attachToParent is honoured by the
    // explicit addView below.
    View root = inflater.inflate(R.layout.activity_document_list, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDocumentListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups stop at the first failure. If both re_top_share and tv_file_dir are absent, the
    // search ends at re_top_share, and only that id reaches the error message.
    missingId: {
      id = R.id.iv_back;
      // The found view is cast to the local's type, so a view with this id but of another class
      // throws ClassCastException here rather than breaking out.
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_take_pic;
      ImageView ivTakePic = ViewBindings.findChildViewById(rootView, id);
      if (ivTakePic == null) {
        break missingId;
      }

      id = R.id.re_file_dir;
      RelativeLayout reFileDir = ViewBindings.findChildViewById(rootView, id);
      if (reFileDir == null) {
        break missingId;
      }

      id = R.id.re_top_share;
      RelativeLayout reTopShare = ViewBindings.findChildViewById(rootView, id);
      if (reTopShare == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.rl_back;
      RelativeLayout rlBack = ViewBindings.findChildViewById(rootView, id);
      if (rlBack == null) {
        break missingId;
      }

      id = R.id.tv_file_dir;
      TextView tvFileDir = ViewBindings.findChildViewById(rootView, id);
      if (tvFileDir == null) {
        break missingId;
      }

      return new ActivityDocumentListBinding((ConstraintLayout) rootView, ivBack, ivTakePic,
          reFileDir, reTopShare, recyclerview, rlBack, tvFileDir);
    }
    // Only reached through a break, with id holding the missing view's id, which is converted to
    // its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
