/*
 * Binds a password-reset screen rooted in a LinearLayout. It has a content FrameLayout, a close
 * image, two tab rows (llTab and llTabCn), four tab ImageViews and a title TextView. The inflate
 * overloads reach bind, which looks up the nine ids in a fixed order and stops at the first
 * missing one. When all are present it builds the holder from them. Both tab rows and all four tab
 * images are required, so a layout missing either row fails binding.
 */
package com.pelnemex.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelnemex.documentscan.R;

public final class ActivityAccountResetPwdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flContentLayout;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llTab;

  /**
   * Second tab row, held alongside llTab. Both must exist in the layout for bind to succeed.
   */
  @NonNull
  public final LinearLayout llTabCn;

  @NonNull
  public final ImageView tvTabEmail;

  /**
   * Held as an ImageView, like the other three tab fields.
   */
  @NonNull
  public final ImageView tvTabEmailCn;

  @NonNull
  public final ImageView tvTabPhone;

  @NonNull
  public final ImageView tvTabPhoneCn;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so only bind creates instances, after all nine children have been found.
   */
  private ActivityAccountResetPwdBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flContentLayout, @NonNull ImageView ivClose,
      @NonNull LinearLayout llTab, @NonNull LinearLayout llTabCn, @NonNull ImageView tvTabEmail,
      @NonNull ImageView tvTabEmailCn, @NonNull ImageView tvTabPhone,
      @NonNull ImageView tvTabPhoneCn, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.flContentLayout = flContentLayout;
    this.ivClose = ivClose;
    this.llTab = llTab;
    this.llTabCn = llTabCn;
    this.tvTabEmail = tvTabEmail;
    this.tvTabEmailCn = tvTabEmailCn;
    this.tvTabPhone = tvTabPhone;
    this.tvTabPhoneCn = tvTabPhoneCn;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountResetPwdBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountResetPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. If attachToParent is true, parent must be non-null for
    // the addView below.
    View root = inflater.inflate(R.layout.activity_account_reset_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountResetPwdBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.fl_content_layout;
      FrameLayout flContentLayout = rootView.findViewById(id);
      if (flContentLayout == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_tab;
      LinearLayout llTab = rootView.findViewById(id);
      if (llTab == null) {
        break missingId;
      }

      // Looked up right after ll_tab. If ll_tab exists but ll_tab_cn does not, the error names
      // ll_tab_cn.
      id = R.id.ll_tab_cn;
      LinearLayout llTabCn = rootView.findViewById(id);
      if (llTabCn == null) {
        break missingId;
      }

      id = R.id.tv_tab_email;
      ImageView tvTabEmail = rootView.findViewById(id);
      if (tvTabEmail == null) {
        break missingId;
      }

      id = R.id.tv_tab_email_cn;
      ImageView tvTabEmailCn = rootView.findViewById(id);
      if (tvTabEmailCn == null) {
        break missingId;
      }

      id = R.id.tv_tab_phone;
      ImageView tvTabPhone = rootView.findViewById(id);
      if (tvTabPhone == null) {
        break missingId;
      }

      // Eighth lookup. A missing tv_tab_phone_cn is reported only if the seven lookups before it
      // all succeeded.
      id = R.id.tv_tab_phone_cn;
      ImageView tvTabPhoneCn = rootView.findViewById(id);
      if (tvTabPhoneCn == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root, or ClassCastException is thrown after all lookups
      // succeed.
      return new ActivityAccountResetPwdBinding((LinearLayout) rootView, flContentLayout, ivClose,
          llTab, llTabCn, tvTabEmail, tvTabEmailCn, tvTabPhone, tvTabPhoneCn, tvTitle);
    }
    // id holds the last assigned lookup, which is the one that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
