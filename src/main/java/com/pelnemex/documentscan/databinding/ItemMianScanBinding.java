/*
 * Wraps one inflated scan list item and exposes its cover image and two text views as final
 * fields. inflate loads the layout, optionally adds the root to a parent, then delegates to bind.
 * bind resolves the children in field order and either returns a complete binding or throws,
 * naming the first id it could not find. A binding is therefore never partly filled.
 */
package com.pelnemex.documentscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnemex.documentscan.R;

public final class ItemMianScanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivScaleCover;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTotalPagecount;

  /**
   * Private, so every instance comes from bind, which has already checked that each argument is
   * non-null.
   */
  private ItemMianScanBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivScaleCover,
      @NonNull TextView tvTips, @NonNull TextView tvTotalPagecount) {
    this.rootView = rootView;
    this.ivScaleCover = ivScaleCover;
    this.tvTips = tvTips;
    this.tvTotalPagecount = tvTotalPagecount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMianScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMianScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attach false keeps the parent's layout params on the root
    // and still returns the root for binding.
    View root = inflater.inflate(R.layout.item_mian_scan, parent, false);
    if (attachToParent) {
      // The root is added only after inflation. A true attachToParent with a null parent fails
      // here, before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMianScanBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_scale_cover;
      ImageView ivScaleCover = ViewBindings.findChildViewById(rootView, id);
      if (ivScaleCover == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // If the first two lookups succeed but this one fails, id still holds
      // R.id.tv_total_pagecount, and that name appears in the exception.
      id = R.id.tv_total_pagecount;
      TextView tvTotalPagecount = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPagecount == null) {
        break missingId;
      }

      // Casting here needs the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ItemMianScanBinding((ConstraintLayout) rootView, ivScaleCover, tvTips,
          tvTotalPagecount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
