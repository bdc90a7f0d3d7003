/*
 * Holds typed references to the fifteen required children of the ds__activity_user layout. inflate
 * builds that layout and calls bind. bind looks up every ID in field order under the root and
 * returns a holder only if each lookup succeeds. Otherwise it throws a NullPointerException
 * carrying the first missing ID's resource name.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnemex.documentscan.R;

/**
 * The fields are final and public, so the binding is a snapshot of one view tree and never
 * searches it again.
 */
public final class DsActivityUserBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to LinearLayout; getRoot returns this exact object.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as ConstraintLayout, so the layout must use that class, or a subclass, for cl_login.
   */
  @NonNull
  public final ConstraintLayout clLogin;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivUser;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final LinearLayout llAbout;

  @NonNull
  public final LinearLayout llComment;

  @NonNull
  public final LinearLayout llFeedback;

  @NonNull
  public final LinearLayout llRedeemCode;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvFree;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvQq;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final TextView tvVipDeadLine;

  @NonNull
  public final View vCommentDivider;

  /**
   * The constructor is private, so instances come only from bind, once every child has been found.
   */
  private DsActivityUserBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clLogin, @NonNull ImageView ivBack, @NonNull ImageView ivUser,
      @NonNull ImageView ivVip, @NonNull LinearLayout llAbout, @NonNull LinearLayout llComment,
      @NonNull LinearLayout llFeedback, @NonNull LinearLayout llRedeemCode,
      @NonNull TextView tvComment, @NonNull TextView tvFree, @NonNull TextView tvName,
      @NonNull TextView tvQq, @NonNull TextView tvText, @NonNull TextView tvVipDeadLine,
      @NonNull View vCommentDivider) {
    this.rootView = rootView;
    this.clLogin = clLogin;
    this.ivBack = ivBack;
    this.ivUser = ivUser;
    this.ivVip = ivVip;
    this.llAbout = llAbout;
    this.llComment = llComment;
    this.llFeedback = llFeedback;
    this.llRedeemCode = llRedeemCode;
    this.tvComment = tvComment;
    this.tvFree = tvFree;
    this.tvName = tvName;
    this.tvQq = tvQq;
    this.tvText = tvText;
    this.tvVipDeadLine = tvVipDeadLine;
    this.vCommentDivider = vCommentDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DsActivityUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DsActivityUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so that the inflater returns the layout root, not the parent; the parent
    // still shapes the root's layout params.
    View root = inflater.inflate(R.layout.ds__activity_user, parent, false);
    // parent has to be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DsActivityUserBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search, so when a lookup returns null the break carries that ID to
    // the reporting code below. For example, if only ll_feedback is absent, the six earlier
    // lookups pass and id holds R.id.ll_feedback.
    missingId: {
      id = R.id.cl_login;
      // The generic return value is cast at this assignment, so a view of another class under
      // cl_login throws ClassCastException instead of breaking out.
      ConstraintLayout clLogin = ViewBindings.findChildViewById(rootView, id);
      if (clLogin == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_user;
      ImageView ivUser = ViewBindings.findChildViewById(rootView, id);
      if (ivUser == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.ll_about;
      LinearLayout llAbout = ViewBindings.findChildViewById(rootView, id);
      if (llAbout == null) {
        break missingId;
      }

      id = R.id.ll_comment;
      LinearLayout llComment = ViewBindings.findChildViewById(rootView, id);
      if (llComment == null) {
        break missingId;
      }

      id = R.id.ll_feedback;
      LinearLayout llFeedback = ViewBindings.findChildViewById(rootView, id);
      if (llFeedback == null) {
        break missingId;
      }

      id = R.id.ll_redeem_code;
      LinearLayout llRedeemCode = ViewBindings.findChildViewById(rootView, id);
      if (llRedeemCode == null) {
        break missingId;
      }

      id = R.id.tv_comment;
      TextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tv_free;
      TextView tvFree = ViewBindings.findChildViewById(rootView, id);
      if (tvFree == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_qq;
      TextView tvQq = ViewBindings.findChildViewById(rootView, id);
      if (tvQq == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.tv_vip_dead_line;
      TextView tvVipDeadLine = ViewBindings.findChildViewById(rootView, id);
      if (tvVipDeadLine == null) {
        break missingId;
      }

      id = R.id.v_comment_divider;
      // Declared as plain View, so any widget class satisfies v_comment_divider.
      View vCommentDivider = ViewBindings.findChildViewById(rootView, id);
      if (vCommentDivider == null) {
        break missingId;
      }

      // This runs only after all fifteen lookups have succeeded; a root that is not a LinearLayout
      // throws ClassCastException here.
      return new DsActivityUserBinding((LinearLayout) rootView, clLogin, ivBack, ivUser, ivVip,
          llAbout, llComment, llFeedback, llRedeemCode, tvComment, tvFree, tvName, tvQq, tvText,
          tvVipDeadLine, vCommentDivider);
    }
    // getResourceName gives the full package:id/name string, so the message identifies the missing
    // view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
