/*
 * Binds the vip_payment_item layout, a FrameLayout root holding two images and a text view, into
 * typed fields. Both inflate overloads create the layout unattached, add it to the parent on
 * request, and then hand the root to bind. bind looks up each child by ID, and it either builds
 * the binding or throws naming the first ID it could not find.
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

public final class VipPaymentItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivCheckBox;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvPayment;

  private VipPaymentItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivCheckBox,
      @NonNull ImageView ivIcon, @NonNull TextView tvPayment) {
    this.rootView = rootView;
    this.ivCheckBox = ivCheckBox;
    this.ivIcon = ivIcon;
    this.tvPayment = tvPayment;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipPaymentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipPaymentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToParent false still lets it supply layout parameters;
    // attaching happens separately below, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.vip_payment_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipPaymentItemBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it holds the view that failed; a
    // layout lacking iv_icon throws with that name, and tv_payment is never searched.
    missingId: {
      id = R.id.iv_check_box;
      ImageView ivCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckBox == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_payment;
      TextView tvPayment = ViewBindings.findChildViewById(rootView, id);
      if (tvPayment == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; any other root type fails here with a
      // ClassCastException.
      return new VipPaymentItemBinding((FrameLayout) rootView, ivCheckBox, ivIcon, tvPayment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
