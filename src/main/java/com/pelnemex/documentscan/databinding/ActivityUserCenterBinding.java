/*
 * Binds the activity_user_center layout to typed references to twelve views inside it, with a
 * LinearLayout as the root. The inflate overloads inflate that layout, optionally add it to a
 * parent, and pass the root to bind. bind finds each required view by id in declaration order and
 * returns a binding holding all of them, or throws a NullPointerException carrying the resource
 * name of the first absent one. A built binding is immutable: every field is final and set once.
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

public final class ActivityUserCenterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every public view field here, set only from a non-null lookup result, so it is never null
   * once the binding exists.
   */
  @NonNull
  public final ImageView ivUser;

  @NonNull
  public final ImageView ivVipFlag;

  @NonNull
  public final LinearLayout llAbout;

  @NonNull
  public final LinearLayout llActive;

  @NonNull
  public final LinearLayout llBuyVip;

  @NonNull
  public final LinearLayout llFeedback;

  @NonNull
  public final LinearLayout llQq;

  @NonNull
  public final LinearLayout llSetting;

  @NonNull
  public final LinearLayout llVipInfo;

  @NonNull
  public final TextView tvBuyNow;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvVipTime;

  /**
   * Only bind calls this, and only with views it has already checked for null.
   */
  private ActivityUserCenterBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivUser,
      @NonNull ImageView ivVipFlag, @NonNull LinearLayout llAbout, @NonNull LinearLayout llActive,
      @NonNull LinearLayout llBuyVip, @NonNull LinearLayout llFeedback, @NonNull LinearLayout llQq,
      @NonNull LinearLayout llSetting, @NonNull LinearLayout llVipInfo,
      @NonNull TextView tvBuyNow, @NonNull TextView tvUserName, @NonNull TextView tvVipTime) {
    this.rootView = rootView;
    this.ivUser = ivUser;
    this.ivVipFlag = ivVipFlag;
    this.llAbout = llAbout;
    this.llActive = llActive;
    this.llBuyVip = llBuyVip;
    this.llFeedback = llFeedback;
    this.llQq = llQq;
    this.llSetting = llSetting;
    this.llVipInfo = llVipInfo;
    this.tvBuyNow = tvBuyNow;
    this.tvUserName = tvUserName;
    this.tvVipTime = tvVipTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach step.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the new root instead of the parent;
    // the parent is still used to build the root's layout params when one is given.
    View root = inflater.inflate(R.layout.activity_user_center, parent, false);
    // Attaching is done by hand after inflating, and passing true here with a null parent fails on
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserCenterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The twelve checks run in declaration order; id always holds the id most recently tried,
    // which is the one reported if its lookup returns null.
    missingId: {
      id = R.id.iv_user;
      ImageView ivUser = ViewBindings.findChildViewById(rootView, id);
      if (ivUser == null) {
        break missingId;
      }

      id = R.id.iv_vip_flag;
      ImageView ivVipFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivVipFlag == null) {
        break missingId;
      }

      id = R.id.ll_about;
      LinearLayout llAbout = ViewBindings.findChildViewById(rootView, id);
      if (llAbout == null) {
        break missingId;
      }

      id = R.id.ll_active;
      LinearLayout llActive = ViewBindings.findChildViewById(rootView, id);
      if (llActive == null) {
        break missingId;
      }

      id = R.id.ll_buy_vip;
      LinearLayout llBuyVip = ViewBindings.findChildViewById(rootView, id);
      if (llBuyVip == null) {
        break missingId;
      }

      id = R.id.ll_feedback;
      LinearLayout llFeedback = ViewBindings.findChildViewById(rootView, id);
      if (llFeedback == null) {
        break missingId;
      }

      id = R.id.ll_qq;
      LinearLayout llQq = ViewBindings.findChildViewById(rootView, id);
      if (llQq == null) {
        break missingId;
      }

      id = R.id.ll_setting;
      LinearLayout llSetting = ViewBindings.findChildViewById(rootView, id);
      if (llSetting == null) {
        break missingId;
      }

      id = R.id.ll_vip_info;
      LinearLayout llVipInfo = ViewBindings.findChildViewById(rootView, id);
      if (llVipInfo == null) {
        break missingId;
      }

      id = R.id.tv_buy_now;
      TextView tvBuyNow = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyNow == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tv_vip_time;
      TextView tvVipTime = ViewBindings.findChildViewById(rootView, id);
      if (tvVipTime == null) {
        break missingId;
      }

      return new ActivityUserCenterBinding((LinearLayout) rootView, ivUser, ivVipFlag, llAbout,
          llActive, llBuyVip, llFeedback, llQq, llSetting, llVipInfo, tvBuyNow, tvUserName,
          tvVipTime);
    }
    // Example: if ll_qq and tv_vip_time are both absent, the check for ll_qq breaks first, so only
    // its resource name, resolved from id here, ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
