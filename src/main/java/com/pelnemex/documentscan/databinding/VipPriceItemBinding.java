/*
 * Binds the vip_price_item layout, a FrameLayout root with a ConstraintLayout and four text views,
 * into typed public fields. Inflation goes through the three-argument inflate, which builds the
 * view tree unattached, adds it to the parent on request, and passes the root to bind. bind fills
 * each field by ID lookup and throws if any of them is absent.
 */
package com.pelnemex.documentscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnemex.documentscan.R;

public final class VipPriceItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clPrice;

  @NonNull
  public final TextView tvOriginalPrice;

  @NonNull
  public final TextView tvVipFlag;

  @NonNull
  public final TextView tvVipPrice;

  @NonNull
  public final TextView tvVipTitle;

  private VipPriceItemBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout clPrice,
      @NonNull TextView tvOriginalPrice, @NonNull TextView tvVipFlag, @NonNull TextView tvVipPrice,
      @NonNull TextView tvVipTitle) {
    this.rootView = rootView;
    this.clPrice = clPrice;
    this.tvOriginalPrice = tvOriginalPrice;
    this.tvVipFlag = tvVipFlag;
    this.tvVipPrice = tvVipPrice;
    this.tvVipTitle = tvVipTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipPriceItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipPriceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vip_price_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipPriceItemBinding bind(@NonNull View rootView) {
    int id;
    // The five lookups run in a fixed order and stop at the first null; id is set before each
    // lookup, so the exception names exactly that view, for instance tv_vip_flag when the first
    // two were found.
    missingId: {
      id = R.id.cl_price;
      ConstraintLayout clPrice = ViewBindings.findChildViewById(rootView, id);
      if (clPrice == null) {
        break missingId;
      }

      id = R.id.tv_original_price;
      TextView tvOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalPrice == null) {
        break missingId;
      }

      id = R.id.tv_vip_flag;
      TextView tvVipFlag = ViewBindings.findChildViewById(rootView, id);
      if (tvVipFlag == null) {
        break missingId;
      }

      id = R.id.tv_vip_price;
      TextView tvVipPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvVipPrice == null) {
        break missingId;
      }

      id = R.id.tv_vip_title;
      TextView tvVipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVipTitle == null) {
        break missingId;
      }

      // The binding is built only after every lookup succeeds, so a returned instance never has a
      // null field, matching the @NonNull annotations.
      return new VipPriceItemBinding((FrameLayout) rootView, clPrice, tvOriginalPrice, tvVipFlag,
          tvVipPrice, tvVipTitle);
    }
    // getResourceName turns the numeric ID back into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
