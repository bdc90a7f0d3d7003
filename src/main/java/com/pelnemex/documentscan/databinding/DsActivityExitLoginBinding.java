/*
 * Binds the five children of layout ds__activity_exit_login, whose root must be a LinearLayout.
 * inflate builds the layout detached, attaches it only on request, and passes it to bind. bind
 * finds each child by id in declaration order, throws naming the first id it cannot find, and
 * otherwise builds the binding through the private constructor.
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

public final class DsActivityExitLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llUserId;

  @NonNull
  public final TextView tvExit;

  @NonNull
  public final TextView tvLogout;

  @NonNull
  public final TextView tvUserId;

  private DsActivityExitLoginBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull LinearLayout llUserId, @NonNull TextView tvExit, @NonNull TextView tvLogout,
      @NonNull TextView tvUserId) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.llUserId = llUserId;
    this.tvExit = tvExit;
    this.tvLogout = tvLogout;
    this.tvUserId = tvUserId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DsActivityExitLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DsActivityExitLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the call returns the layout root itself and not the parent; the
    // parent, if any, only supplies layout params.
    View root = inflater.inflate(R.layout.ds__activity_exit_login, parent, false);
    // A null parent with attachToParent true fails on this addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DsActivityExitLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is updated before each lookup, so after a break it holds the missing view's id; if
    // iv_back and ll_user_id exist but tv_exit does not, the error names tv_exit.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_user_id;
      LinearLayout llUserId = ViewBindings.findChildViewById(rootView, id);
      if (llUserId == null) {
        break missingId;
      }

      id = R.id.tv_exit;
      TextView tvExit = ViewBindings.findChildViewById(rootView, id);
      if (tvExit == null) {
        break missingId;
      }

      id = R.id.tv_logout;
      TextView tvLogout = ViewBindings.findChildViewById(rootView, id);
      if (tvLogout == null) {
        break missingId;
      }

      id = R.id.tv_user_id;
      TextView tvUserId = ViewBindings.findChildViewById(rootView, id);
      if (tvUserId == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, matching the type
      // that getRoot returns.
      return new DsActivityExitLoginBinding((LinearLayout) rootView, ivBack, llUserId, tvExit,
          tvLogout, tvUserId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
