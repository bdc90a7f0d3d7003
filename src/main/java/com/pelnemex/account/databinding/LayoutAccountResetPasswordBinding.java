/*
 * Holds direct references to the views of the reset-password layout. The static inflate methods
 * build the view tree and pass its root to bind, which finds the three required text views and
 * constructs the holder. getRoot returns the FrameLayout root for use as content.
 */
package com.pelnemex.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelnemex.documentscan.R;

public final class LayoutAccountResetPasswordBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvMsgLogin;

  @NonNull
  public final TextView tvPsdLogin;

  @NonNull
  public final TextView tvResetPsd;

  private LayoutAccountResetPasswordBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvMsgLogin, @NonNull TextView tvPsdLogin, @NonNull TextView tvResetPsd) {
    this.rootView = rootView;
    this.tvMsgLogin = tvMsgLogin;
    this.tvPsdLogin = tvPsdLogin;
    this.tvResetPsd = tvResetPsd;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAccountResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAccountResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only for layout parameters, because attach is passed as false;
    // attaching is done by hand below, so attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.layout_account_reset_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAccountResetPasswordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each null lookup breaks out of this labeled block with id still holding the ID that failed.
    // For example, a missing tv_psd_login makes the exception below name tv_psd_login. Reaching
    // the return means all three views were found.
    missingId: {
      id = R.id.tv_msg_login;
      TextView tvMsgLogin = rootView.findViewById(id);
      if (tvMsgLogin == null) {
        break missingId;
      }

      id = R.id.tv_psd_login;
      TextView tvPsdLogin = rootView.findViewById(id);
      if (tvPsdLogin == null) {
        break missingId;
      }

      id = R.id.tv_reset_psd;
      TextView tvResetPsd = rootView.findViewById(id);
      if (tvResetPsd == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a layout whose root is any other type fails here with
      // a cast error.
      return new LayoutAccountResetPasswordBinding((FrameLayout) rootView, tvMsgLogin, tvPsdLogin,
          tvResetPsd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
