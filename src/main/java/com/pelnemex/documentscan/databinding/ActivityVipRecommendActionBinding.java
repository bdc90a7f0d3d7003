/*
 * Gives the activity_vip_recommend_action screen typed access to its close icon and buy button
 * under a FrameLayout root. Both inflate overloads build the view tree and pass it to bind, which
 * does every lookup. bind can also be called on a root that was inflated elsewhere.
 */
package com.pelnemex.documentscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnemex.documentscan.R;

/**
 * Binding for activity_vip_recommend_action (the views its screen uses).
 */
public final class ActivityVipRecommendActionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvBuyNow;

  private ActivityVipRecommendActionBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivClose, @NonNull TextView tvBuyNow) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvBuyNow = tvBuyNow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVipRecommendActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipRecommendActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_vip_recommend_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVipRecommendActionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order, so id holds the first child not found; with iv_close present
      // but tv_buy_now absent, the error names tv_buy_now.
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_buy_now;
      TextView tvBuyNow = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyNow == null) {
        break missingId;
      }

      return new ActivityVipRecommendActionBinding((FrameLayout) rootView, ivClose, tvBuyNow);
    }
    // getResourceName turns the numeric ID into its package:type/name string for the message, and
    // the exception replaces any binding with null fields.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
