/*
 * Binds the views of the activity_vip_recommend layout to typed final fields, so callers can reach
 * them without looking them up again. Callers get an instance from inflate, which inflates the
 * layout and passes its root to bind, or they call bind on a view they already inflated. bind
 * looks up each required id under the root in a fixed order and wraps the nested error page in its
 * own binding. It builds the object only when all 24 children are found, and otherwise throws with
 * the name of the first id it could not find.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelnemex.documentscan.R;

public final class ActivityVipRecommendBinding implements ViewBinding {
  /**
   * Set from the View given to bind, which casts it to ConstraintLayout. If the layout's top
   * element is of another type, bind fails with a ClassCastException after every lookup has
   * already succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clCoupon;

  /**
   * Holds a nested binding rather than a View, so the error page's own children are reached
   * through this object's fields.
   */
  @NonNull
  public final LayoutErrorPageBinding includeErrorLayout;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivReceived;

  @NonNull
  public final RecyclerView rvPrice;

  @NonNull
  public final TextView tvAutoDetail;

  @NonNull
  public final TextView tvAutoTitle;

  @NonNull
  public final TextView tvBuyNow;

  @NonNull
  public final TextView tvCouponDate;

  @NonNull
  public final TextView tvCouponTitle;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvReceiveCoupon;

  /**
   * The twelve vHalf fields are typed as plain View, and bind does not cast them, so any widget
   * type under those ids satisfies the lookup.
   */
  @NonNull
  public final View vHalfLeft1;

  @NonNull
  public final View vHalfLeft2;

  @NonNull
  public final View vHalfLeft3;

  @NonNull
  public final View vHalfLeft4;

  @NonNull
  public final View vHalfLeft5;

  @NonNull
  public final View vHalfLeft6;

  @NonNull
  public final View vHalfRight1;

  @NonNull
  public final View vHalfRight2;

  @NonNull
  public final View vHalfRight3;

  @NonNull
  public final View vHalfRight4;

  @NonNull
  public final View vHalfRight5;

  @NonNull
  public final View vHalfRight6;

  /**
   * Private, so bind is the only path to an instance, and that path guarantees every field is
   * non-null.
   */
  private ActivityVipRecommendBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clCoupon, @NonNull LayoutErrorPageBinding includeErrorLayout,
      @NonNull ImageView ivClose, @NonNull ImageView ivReceived, @NonNull RecyclerView rvPrice,
      @NonNull TextView tvAutoDetail, @NonNull TextView tvAutoTitle, @NonNull TextView tvBuyNow,
      @NonNull TextView tvCouponDate, @NonNull TextView tvCouponTitle, @NonNull TextView tvPrice,
      @NonNull TextView tvReceiveCoupon, @NonNull View vHalfLeft1, @NonNull View vHalfLeft2,
      @NonNull View vHalfLeft3, @NonNull View vHalfLeft4, @NonNull View vHalfLeft5,
      @NonNull View vHalfLeft6, @NonNull View vHalfRight1, @NonNull View vHalfRight2,
      @NonNull View vHalfRight3, @NonNull View vHalfRight4, @NonNull View vHalfRight5,
      @NonNull View vHalfRight6) {
    this.rootView = rootView;
    this.clCoupon = clCoupon;
    this.includeErrorLayout = includeErrorLayout;
    this.ivClose = ivClose;
    this.ivReceived = ivReceived;
    this.rvPrice = rvPrice;
    this.tvAutoDetail = tvAutoDetail;
    this.tvAutoTitle = tvAutoTitle;
    this.tvBuyNow = tvBuyNow;
    this.tvCouponDate = tvCouponDate;
    this.tvCouponTitle = tvCouponTitle;
    this.tvPrice = tvPrice;
    this.tvReceiveCoupon = tvReceiveCoupon;
    this.vHalfLeft1 = vHalfLeft1;
    this.vHalfLeft2 = vHalfLeft2;
    this.vHalfLeft3 = vHalfLeft3;
    this.vHalfLeft4 = vHalfLeft4;
    this.vHalfLeft5 = vHalfLeft5;
    this.vHalfLeft6 = vHalfLeft6;
    this.vHalfRight1 = vHalfRight1;
    this.vHalfRight2 = vHalfRight2;
    this.vHalfRight3 = vHalfRight3;
    this.vHalfRight4 = vHalfRight4;
    this.vHalfRight5 = vHalfRight5;
    this.vHalfRight6 = vHalfRight6;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root on each call, ready for setContentView or for adding to a parent.
    return rootView;
  }

  @NonNull
  public static ActivityVipRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the root XML element get no parent LayoutParams to
    // resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachment off and adds the view by hand afterwards, so root is the
    // layout's own top view. With attachment on, inflate would return the parent instead, and bind
    // would then cast the parent.
    View root = inflater.inflate(R.layout.activity_vip_recommend, parent, false);
    // When attachToParent is true, parent must be non-null, or addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVipRecommendBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that the id of the failed lookup is still held after
    // a break and can be reported below.
    int id;
    // Each null lookup breaks out of this block, which skips construction and falls through to the
    // exception. The checks run in declaration order, so only the first missing id is reported.
    missingId: {
      id = R.id.cl_coupon;
      // findViewById searches the root and all its descendants. The cast assumes the XML type, and
      // a mismatch throws ClassCastException rather than the missing-view error.
      ConstraintLayout clCoupon = (ConstraintLayout) rootView.findViewById(id);
      if (clCoupon == null) {
        break missingId;
      }

      id = R.id.include_error_layout;
      // The view is found by the include tag's id, which replaces the id of the included layout's
      // root.
      View includeErrorLayout = rootView.findViewById(id);
      if (includeErrorLayout == null) {
        break missingId;
      }
      // The nested bind checks the error page's own children and may throw its own missing-id
      // exception before the remaining views here are looked up.
      LayoutErrorPageBinding binding_includeErrorLayout = LayoutErrorPageBinding.bind(includeErrorLayout);

      id = R.id.iv_close;
      ImageView ivClose = (ImageView) rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_received;
      ImageView ivReceived = (ImageView) rootView.findViewById(id);
      if (ivReceived == null) {
        break missingId;
      }

      id = R.id.rv_price;
      RecyclerView rvPrice = (RecyclerView) rootView.findViewById(id);
      if (rvPrice == null) {
        break missingId;
      }

      id = R.id.tv_auto_detail;
      TextView tvAutoDetail = (TextView) rootView.findViewById(id);
      if (tvAutoDetail == null) {
        break missingId;
      }

      id = R.id.tv_auto_title;
      TextView tvAutoTitle = (TextView) rootView.findViewById(id);
      if (tvAutoTitle == null) {
        break missingId;
      }

      id = R.id.tv_buy_now;
      TextView tvBuyNow = (TextView) rootView.findViewById(id);
      if (tvBuyNow == null) {
        break missingId;
      }

      id = R.id.tv_coupon_date;
      TextView tvCouponDate = (TextView) rootView.findViewById(id);
      if (tvCouponDate == null) {
        break missingId;
      }

      id = R.id.tv_coupon_title;
      TextView tvCouponTitle = (TextView) rootView.findViewById(id);
      if (tvCouponTitle == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = (TextView) rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_receive_coupon;
      TextView tvReceiveCoupon = (TextView) rootView.findViewById(id);
      if (tvReceiveCoupon == null) {
        break missingId;
      }

      id = R.id.v_half_left_1;
      View vHalfLeft1 = rootView.findViewById(id);
      if (vHalfLeft1 == null) {
        break missingId;
      }

      id = R.id.v_half_left_2;
      View vHalfLeft2 = rootView.findViewById(id);
      if (vHalfLeft2 == null) {
        break missingId;
      }

      id = R.id.v_half_left_3;
      View vHalfLeft3 = rootView.findViewById(id);
      if (vHalfLeft3 == null) {
        break missingId;
      }

      id = R.id.v_half_left_4;
      View vHalfLeft4 = rootView.findViewById(id);
      if (vHalfLeft4 == null) {
        break missingId;
      }

      id = R.id.v_half_left_5;
      View vHalfLeft5 = rootView.findViewById(id);
      if (vHalfLeft5 == null) {
        break missingId;
      }

      id = R.id.v_half_left_6;
      View vHalfLeft6 = rootView.findViewById(id);
      if (vHalfLeft6 == null) {
        break missingId;
      }

      id = R.id.v_half_right_1;
      View vHalfRight1 = rootView.findViewById(id);
      if (vHalfRight1 == null) {
        break missingId;
      }

      id = R.id.v_half_right_2;
      View vHalfRight2 = rootView.findViewById(id);
      if (vHalfRight2 == null) {
        break missingId;
      }

      id = R.id.v_half_right_3;
      View vHalfRight3 = rootView.findViewById(id);
      if (vHalfRight3 == null) {
        break missingId;
      }

      id = R.id.v_half_right_4;
      View vHalfRight4 = rootView.findViewById(id);
      if (vHalfRight4 == null) {
        break missingId;
      }

      id = R.id.v_half_right_5;
      View vHalfRight5 = rootView.findViewById(id);
      if (vHalfRight5 == null) {
        break missingId;
      }

      id = R.id.v_half_right_6;
      View vHalfRight6 = rootView.findViewById(id);
      if (vHalfRight6 == null) {
        break missingId;
      }

      // Reached only when all 24 lookups returned non-null views.
      return new ActivityVipRecommendBinding((ConstraintLayout) rootView, clCoupon,
          binding_includeErrorLayout, ivClose, ivReceived, rvPrice, tvAutoDetail, tvAutoTitle,
          tvBuyNow, tvCouponDate, tvCouponTitle, tvPrice, tvReceiveCoupon, vHalfLeft1, vHalfLeft2,
          vHalfLeft3, vHalfLeft4, vHalfLeft5, vHalfLeft6, vHalfRight1, vHalfRight2, vHalfRight3,
          vHalfRight4, vHalfRight5, vHalfRight6);
    }
    // getResourceName turns the int id into a readable package:type/entry name. For example, if
    // tv_price is missing, id still holds R.id.tv_price, so the message ends in id/tv_price. Any
    // views found before the failure are discarded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
