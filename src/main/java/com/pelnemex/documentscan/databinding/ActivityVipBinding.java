/*
 * Binds the activity_vip layout to typed references to its views, including a nested binding for
 * an included error-page layout and twelve plain View references for the vHalfLeft and vHalfRight
 * items. Callers use an inflate overload, which inflates the layout and passes the root to bind,
 * or call bind on a root they already hold. bind resolves twenty-five ids in a fixed order; the
 * include's root is wrapped in a LayoutErrorPageBinding as soon as it is found. If every lookup
 * succeeds the constructor stores all of them, otherwise the first id that returned null is turned
 * into its resource name and thrown in a NullPointerException.
 */
package com.pelnemex.documentscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnemex.documentscan.R;
import com.pelnemex.documentscan.view.widget.NormalTitleBar2;

public final class ActivityVipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is final and assigned once by the constructor from a value bind has already
   * checked, so none is null on a built binding.
   */
  @NonNull
  public final ConstraintLayout clCoupon;

  @NonNull
  public final FrameLayout flAutoTitle;

  /**
   * Holds the binding of the included layout rather than its root View; the root is reached
   * through this binding.
   */
  @NonNull
  public final LayoutErrorPageBinding includeErrorLayout;

  @NonNull
  public final ImageView ivReceived;

  @NonNull
  public final RecyclerView rvPayStyle;

  @NonNull
  public final RecyclerView rvPrice;

  @NonNull
  public final NormalTitleBar2 titleBar;

  @NonNull
  public final TextView tvAutoDetail;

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
   * Twelve plain View references, six left and six right, each required and checked in numeric
   * order by bind.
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
   * Private, so the only way to get an instance is through bind, which passes views it has
   * verified and the nested binding it has already created.
   */
  private ActivityVipBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clCoupon, @NonNull FrameLayout flAutoTitle,
      @NonNull LayoutErrorPageBinding includeErrorLayout, @NonNull ImageView ivReceived,
      @NonNull RecyclerView rvPayStyle, @NonNull RecyclerView rvPrice,
      @NonNull NormalTitleBar2 titleBar, @NonNull TextView tvAutoDetail,
      @NonNull TextView tvBuyNow, @NonNull TextView tvCouponDate, @NonNull TextView tvCouponTitle,
      @NonNull TextView tvPrice, @NonNull TextView tvReceiveCoupon, @NonNull View vHalfLeft1,
      @NonNull View vHalfLeft2, @NonNull View vHalfLeft3, @NonNull View vHalfLeft4,
      @NonNull View vHalfLeft5, @NonNull View vHalfLeft6, @NonNull View vHalfRight1,
      @NonNull View vHalfRight2, @NonNull View vHalfRight3, @NonNull View vHalfRight4,
      @NonNull View vHalfRight5, @NonNull View vHalfRight6) {
    this.rootView = rootView;
    this.clCoupon = clCoupon;
    this.flAutoTitle = flAutoTitle;
    this.includeErrorLayout = includeErrorLayout;
    this.ivReceived = ivReceived;
    this.rvPayStyle = rvPayStyle;
    this.rvPrice = rvPrice;
    this.titleBar = titleBar;
    this.tvAutoDetail = tvAutoDetail;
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
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the returned root is a standalone view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate yields the layout's root, not the parent, which is
    // what bind must receive; a given parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.activity_vip, parent, false);
    // When true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVipBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is reassigned before each lookup, so on any break it names the view whose lookup came
    // back null, and the code after the block can report it.
    missingId: {
      id = R.id.cl_coupon;
      ConstraintLayout clCoupon = ViewBindings.findChildViewById(rootView, id);
      if (clCoupon == null) {
        break missingId;
      }

      id = R.id.fl_auto_title;
      FrameLayout flAutoTitle = ViewBindings.findChildViewById(rootView, id);
      if (flAutoTitle == null) {
        break missingId;
      }

      id = R.id.include_error_layout;
      // Looked up as a plain View because the field stores a binding built from it, not the view
      // itself.
      View includeErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (includeErrorLayout == null) {
        break missingId;
      }
      // Built immediately, before the remaining lookups, so it is created even in a call that
      // later breaks on a missing view and throws, in which case it is discarded.
      LayoutErrorPageBinding binding_includeErrorLayout = LayoutErrorPageBinding.bind(includeErrorLayout);

      id = R.id.iv_received;
      ImageView ivReceived = ViewBindings.findChildViewById(rootView, id);
      if (ivReceived == null) {
        break missingId;
      }

      id = R.id.rv_pay_style;
      RecyclerView rvPayStyle = ViewBindings.findChildViewById(rootView, id);
      if (rvPayStyle == null) {
        break missingId;
      }

      id = R.id.rv_price;
      RecyclerView rvPrice = ViewBindings.findChildViewById(rootView, id);
      if (rvPrice == null) {
        break missingId;
      }

      id = R.id.title_bar;
      NormalTitleBar2 titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_auto_detail;
      TextView tvAutoDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoDetail == null) {
        break missingId;
      }

      id = R.id.tv_buy_now;
      TextView tvBuyNow = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyNow == null) {
        break missingId;
      }

      id = R.id.tv_coupon_date;
      TextView tvCouponDate = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponDate == null) {
        break missingId;
      }

      id = R.id.tv_coupon_title;
      TextView tvCouponTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponTitle == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_receive_coupon;
      TextView tvReceiveCoupon = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiveCoupon == null) {
        break missingId;
      }

      // The six left views are resolved in order 1 to 6, then the six right views; if
      // v_half_left_3 and v_half_right_1 are both absent, only v_half_left_3 is reported.
      id = R.id.v_half_left_1;
      View vHalfLeft1 = ViewBindings.findChildViewById(rootView, id);
      if (vHalfLeft1 == null) {
        break missingId;
      }

      id = R.id.v_half_left_2;
      View vHalfLeft2 = ViewBindings.findChildViewById(rootView, id);
      if (vHalfLeft2 == null) {
        break missingId;
      }

      id = R.id.v_half_left_3;
      View vHalfLeft3 = ViewBindings.findChildViewById(rootView, id);
      if (vHalfLeft3 == null) {
        break missingId;
      }

      id = R.id.v_half_left_4;
      View vHalfLeft4 = ViewBindings.findChildViewById(rootView, id);
      if (vHalfLeft4 == null) {
        break missingId;
      }

      id = R.id.v_half_left_5;
      View vHalfLeft5 = ViewBindings.findChildViewById(rootView, id);
      if (vHalfLeft5 == null) {
        break missingId;
      }

      id = R.id.v_half_left_6;
      View vHalfLeft6 = ViewBindings.findChildViewById(rootView, id);
      if (vHalfLeft6 == null) {
        break missingId;
      }

      id = R.id.v_half_right_1;
      View vHalfRight1 = ViewBindings.findChildViewById(rootView, id);
      if (vHalfRight1 == null) {
        break missingId;
      }

      id = R.id.v_half_right_2;
      View vHalfRight2 = ViewBindings.findChildViewById(rootView, id);
      if (vHalfRight2 == null) {
        break missingId;
      }

      id = R.id.v_half_right_3;
      View vHalfRight3 = ViewBindings.findChildViewById(rootView, id);
      if (vHalfRight3 == null) {
        break missingId;
      }

      id = R.id.v_half_right_4;
      View vHalfRight4 = ViewBindings.findChildViewById(rootView, id);
      if (vHalfRight4 == null) {
        break missingId;
      }

      id = R.id.v_half_right_5;
      View vHalfRight5 = ViewBindings.findChildViewById(rootView, id);
      if (vHalfRight5 == null) {
        break missingId;
      }

      id = R.id.v_half_right_6;
      View vHalfRight6 = ViewBindings.findChildViewById(rootView, id);
      if (vHalfRight6 == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order exactly; several neighbouring
      // parameters share a type, so a swap would compile and silently bind the wrong view.
      return new ActivityVipBinding((LinearLayout) rootView, clCoupon, flAutoTitle,
          binding_includeErrorLayout, ivReceived, rvPayStyle, rvPrice, titleBar, tvAutoDetail,
          tvBuyNow, tvCouponDate, tvCouponTitle, tvPrice, tvReceiveCoupon, vHalfLeft1, vHalfLeft2,
          vHalfLeft3, vHalfLeft4, vHalfLeft5, vHalfLeft6, vHalfRight1, vHalfRight2, vHalfRight3,
          vHalfRight4, vHalfRight5, vHalfRight6);
    }
    // Example: with tv_price absent, id still equals R.id.tv_price here, and the message ends with
    // the package-qualified name ending in id/tv_price.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
