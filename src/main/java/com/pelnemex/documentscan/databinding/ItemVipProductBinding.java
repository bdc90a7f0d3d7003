/*
 * Binds one VIP product item. It holds two frame containers and four text views, and the root is
 * exposed twice: once as the private root and once as rlItem. inflate delegates to bind after the
 * optional attach. bind resolves the six child views in declaration order and throws on the first
 * one missing. Callers read the public fields directly; nothing here updates them.
 */
package com.pelnemex.documentscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnemex.documentscan.R;

public final class ItemVipProductBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final FrameLayout flRecommend;

  /**
   * Refers to the root view, not to a separate child. Changing its layout params or visibility
   * affects the whole item.
   */
  @NonNull
  public final RelativeLayout rlItem;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvRecommendDesc;

  private ItemVipProductBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout flContent,
      @NonNull FrameLayout flRecommend, @NonNull RelativeLayout rlItem, @NonNull TextView tvDesc,
      @NonNull TextView tvName, @NonNull TextView tvPrice, @NonNull TextView tvRecommendDesc) {
    this.rootView = rootView;
    this.flContent = flContent;
    this.flRecommend = flRecommend;
    this.rlItem = rlItem;
    this.tvDesc = tvDesc;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
    this.tvRecommendDesc = tvRecommendDesc;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVipProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the root keep the parent's layout params, while attach false returns
    // the root for binding.
    View root = inflater.inflate(R.layout.item_vip_product, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must not be null; otherwise addView throws before bind
      // is reached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipProductBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.fl_content;
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.fl_recommend;
      FrameLayout flRecommend = ViewBindings.findChildViewById(rootView, id);
      if (flRecommend == null) {
        break missingId;
      }

      // The root is cast instead of looked up because findChildViewById searches only descendants,
      // so it would never match the root's own id. This step cannot fail, and id still holds
      // R.id.fl_recommend.
      RelativeLayout rlItem = (RelativeLayout) rootView;

      // Lookups resume after the root step. A missing tv_desc replaces id, so the error names
      // tv_desc.
      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_recommend_desc;
      TextView tvRecommendDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommendDesc == null) {
        break missingId;
      }

      // Both the root argument and rlItem come from the same cast, so a root that is not a
      // RelativeLayout would already have thrown ClassCastException at the rlItem step.
      return new ItemVipProductBinding((RelativeLayout) rootView, flContent, flRecommend, rlItem,
          tvDesc, tvName, tvPrice, tvRecommendDesc);
    }
    // The id left in the variable names the first failed lookup. For example, if only tv_price is
    // missing, the message carries tv_price's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
