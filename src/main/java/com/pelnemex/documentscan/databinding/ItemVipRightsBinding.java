/*
 * Binds one VIP rights row, which pairs an icon with a text label under a RelativeLayout root.
 * inflate loads the row and hands its root to bind. bind looks up the image first and then the
 * text, returning a filled binding only when both exist; otherwise it throws, naming the first id
 * that was missing.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnemex.documentscan.R;

public final class ItemVipRightsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivRights;

  @NonNull
  public final TextView tvRights;

  private ItemVipRightsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivRights,
      @NonNull TextView tvRights) {
    this.rootView = rootView;
    this.ivRights = ivRights;
    this.tvRights = tvRights;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipRightsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVipRightsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attach false means the row root is returned, not
    // the parent.
    View root = inflater.inflate(R.layout.item_vip_rights, parent, false);
    if (attachToParent) {
      // Only runs when attachToParent is true, and then a null parent throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipRightsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The lookup order matters for the error: when both views are missing, iv_rights is
      // reported, because bind stops at the first failure.
      id = R.id.iv_rights;
      ImageView ivRights = ViewBindings.findChildViewById(rootView, id);
      if (ivRights == null) {
        break missingId;
      }

      id = R.id.tv_rights;
      TextView tvRights = ViewBindings.findChildViewById(rootView, id);
      if (tvRights == null) {
        break missingId;
      }

      // If the root view is not a RelativeLayout, this cast throws ClassCastException.
      return new ItemVipRightsBinding((RelativeLayout) rootView, ivRights, tvRights);
    }
    // getResourceName turns the numeric id into its resource name, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
