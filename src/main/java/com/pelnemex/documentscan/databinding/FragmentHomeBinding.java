/*
 * Binds the fragment_home layout to a holder with twenty typed child views. inflate builds the
 * tree and optionally attaches it, then bind resolves each child beneath the ConstraintLayout
 * root, in alphabetical order of their IDs, before calling the private constructor. The children
 * are image, text and layout views plus a ViewPager and a RecyclerView; bind only locates them and
 * sets up nothing on them. If any lookup returns null, bind stops at that ID and throws a
 * NullPointerException carrying its resource name, so no holder is created with a missing view.
 */
package com.pelnemex.documentscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.pelnemex.documentscan.R;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Root of the inflated tree. getRoot returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flBanner;

  @NonNull
  public final ImageView ivExcelIcon;

  @NonNull
  public final ImageView ivHandIcon;

  @NonNull
  public final ImageView ivIdIcon;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final LinearLayout llBig;

  @NonNull
  public final LinearLayout llOcr;

  @NonNull
  public final LinearLayout llScan;

  @NonNull
  public final LinearLayout llScanAndForm;

  @NonNull
  public final LinearLayout llVipInfo;

  @NonNull
  public final RelativeLayout rlExcelOcr;

  @NonNull
  public final RelativeLayout rlHand;

  @NonNull
  public final RelativeLayout rlIdScan;

  /**
   * Only located by bind; no adapter or layout manager is set here, so the caller must supply them
   * before the list shows items.
   */
  @NonNull
  public final RecyclerView rvDot;

  @NonNull
  public final TextView tvCouponTips;

  @NonNull
  public final TextView tvExcelScan;

  @NonNull
  public final TextView tvHandScan;

  @NonNull
  public final TextView tvIdScan;

  /**
   * The view under v_sharp must be an ImageView, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final ImageView vSharp;

  /**
   * A ViewPager from the androidx.viewpager library; bind attaches no adapter, so paging content
   * comes from the caller.
   */
  @NonNull
  public final ViewPager vpBanner;

  /**
   * Private, so an instance exists only after bind has found all twenty views; callers never see a
   * partly filled holder.
   */
  private FragmentHomeBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flBanner,
      @NonNull ImageView ivExcelIcon, @NonNull ImageView ivHandIcon, @NonNull ImageView ivIdIcon,
      @NonNull ImageView ivVip, @NonNull LinearLayout llBig, @NonNull LinearLayout llOcr,
      @NonNull LinearLayout llScan, @NonNull LinearLayout llScanAndForm,
      @NonNull LinearLayout llVipInfo, @NonNull RelativeLayout rlExcelOcr,
      @NonNull RelativeLayout rlHand, @NonNull RelativeLayout rlIdScan,
      @NonNull RecyclerView rvDot, @NonNull TextView tvCouponTips, @NonNull TextView tvExcelScan,
      @NonNull TextView tvHandScan, @NonNull TextView tvIdScan, @NonNull ImageView vSharp,
      @NonNull ViewPager vpBanner) {
    this.rootView = rootView;
    this.flBanner = flBanner;
    this.ivExcelIcon = ivExcelIcon;
    this.ivHandIcon = ivHandIcon;
    this.ivIdIcon = ivIdIcon;
    this.ivVip = ivVip;
    this.llBig = llBig;
    this.llOcr = llOcr;
    this.llScan = llScan;
    this.llScanAndForm = llScanAndForm;
    this.llVipInfo = llVipInfo;
    this.rlExcelOcr = rlExcelOcr;
    this.rlHand = rlHand;
    this.rlIdScan = rlIdScan;
    this.rvDot = rvDot;
    this.tvCouponTips = tvCouponTips;
    this.tvExcelScan = tvExcelScan;
    this.tvHandScan = tvHandScan;
    this.tvIdScan = tvIdScan;
    this.vSharp = vSharp;
    this.vpBanner = vpBanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root's layout parameters from the
    // file are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that bind runs on the new root itself; when attachToParent is true,
    // parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its ID.
    int id;
    missingId: {
      // id is updated before every lookup. For example, if fl_banner is found but iv_excel_icon is
      // not, the block is left with id equal to R.id.iv_excel_icon.
      id = R.id.fl_banner;
      FrameLayout flBanner = ViewBindings.findChildViewById(rootView, id);
      if (flBanner == null) {
        break missingId;
      }

      id = R.id.iv_excel_icon;
      ImageView ivExcelIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivExcelIcon == null) {
        break missingId;
      }

      id = R.id.iv_hand_icon;
      ImageView ivHandIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivHandIcon == null) {
        break missingId;
      }

      id = R.id.iv_id_icon;
      ImageView ivIdIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIdIcon == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.ll_big;
      LinearLayout llBig = ViewBindings.findChildViewById(rootView, id);
      if (llBig == null) {
        break missingId;
      }

      id = R.id.ll_ocr;
      LinearLayout llOcr = ViewBindings.findChildViewById(rootView, id);
      if (llOcr == null) {
        break missingId;
      }

      id = R.id.ll_scan;
      LinearLayout llScan = ViewBindings.findChildViewById(rootView, id);
      if (llScan == null) {
        break missingId;
      }

      id = R.id.ll_scan_and_form;
      LinearLayout llScanAndForm = ViewBindings.findChildViewById(rootView, id);
      if (llScanAndForm == null) {
        break missingId;
      }

      id = R.id.ll_vip_info;
      LinearLayout llVipInfo = ViewBindings.findChildViewById(rootView, id);
      if (llVipInfo == null) {
        break missingId;
      }

      id = R.id.rl_excel_ocr;
      RelativeLayout rlExcelOcr = ViewBindings.findChildViewById(rootView, id);
      if (rlExcelOcr == null) {
        break missingId;
      }

      id = R.id.rl_hand;
      RelativeLayout rlHand = ViewBindings.findChildViewById(rootView, id);
      if (rlHand == null) {
        break missingId;
      }

      id = R.id.rl_id_scan;
      RelativeLayout rlIdScan = ViewBindings.findChildViewById(rootView, id);
      if (rlIdScan == null) {
        break missingId;
      }

      id = R.id.rv_dot;
      RecyclerView rvDot = ViewBindings.findChildViewById(rootView, id);
      if (rvDot == null) {
        break missingId;
      }

      id = R.id.tv_coupon_tips;
      TextView tvCouponTips = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponTips == null) {
        break missingId;
      }

      id = R.id.tv_excel_scan;
      TextView tvExcelScan = ViewBindings.findChildViewById(rootView, id);
      if (tvExcelScan == null) {
        break missingId;
      }

      id = R.id.tv_hand_scan;
      TextView tvHandScan = ViewBindings.findChildViewById(rootView, id);
      if (tvHandScan == null) {
        break missingId;
      }

      id = R.id.tv_id_scan;
      TextView tvIdScan = ViewBindings.findChildViewById(rootView, id);
      if (tvIdScan == null) {
        break missingId;
      }

      id = R.id.v_sharp;
      ImageView vSharp = ViewBindings.findChildViewById(rootView, id);
      if (vSharp == null) {
        break missingId;
      }

      // This is the last lookup; passing its check means all twenty children were found.
      id = R.id.vp_banner;
      ViewPager vpBanner = ViewBindings.findChildViewById(rootView, id);
      if (vpBanner == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; another root type throws
      // ClassCastException.
      return new FragmentHomeBinding((ConstraintLayout) rootView, flBanner, ivExcelIcon,
          ivHandIcon, ivIdIcon, ivVip, llBig, llOcr, llScan, llScanAndForm, llVipInfo, rlExcelOcr,
          rlHand, rlIdScan, rvDot, tvCouponTips, tvExcelScan, tvHandScan, tvIdScan, vSharp,
          vpBanner);
    }
    // Turns the failing ID into its package:type/entry name, e.g. a message ending in ":id/rv_dot"
    // when rv_dot is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
