/*
 * Holds typed references to the views of the lightpdf__ativity_vip_new layout, whose root is a
 * ConstraintLayout, including a ViewPager2, a MyBannerBotView and the included error-page layout.
 * Each inflate overload loads the layout and forwards its root to bind, and bind can also be
 * called on a root that was inflated elsewhere. bind checks every expected child in a fixed order
 * and either builds a complete instance through the private constructor or throws naming the first
 * missing id. Beyond the final references, the instance keeps no state.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.pelnemex.documentscan.R;
import com.pelnemex.documentscan.vip.MyBannerBotView;

/**
 * Because the constructor is private, bind is the only way to build an instance, and it fills all
 * fields before the instance is returned.
 */
public final class LightpdfAtivityVipNewBinding implements ViewBinding {
  /**
   * This is the view passed to bind, cast to ConstraintLayout; getRoot returns it to whoever
   * attaches the layout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding built from the include_error_layout view, which gives typed access to that
   * sub-layout's own views.
   */
  @NonNull
  public final LayoutErrorPageBinding includeErrorLayout;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivHuaweiCheckbox;

  @NonNull
  public final LinearLayout llHuaweiLayout;

  /**
   * Typed as the app's MyBannerBotView, so the layout must declare mbv_dot with that class;
   * otherwise the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final MyBannerBotView mbvDot;

  @NonNull
  public final RecyclerView rvProduct;

  @NonNull
  public final TextView tvBuyVip;

  @NonNull
  public final TextView tvHuaweiDesc;

  @NonNull
  public final TextView tvRetryCancel;

  @NonNull
  public final TextView tvRetryTips;

  @NonNull
  public final TextView tvSaasDesc;

  /**
   * Declared as a plain View, so only the base View API is available through this field.
   */
  @NonNull
  public final View vBottomBg;

  @NonNull
  public final ViewPager2 vpBanner;

  /**
   * Called only from bind once every lookup has succeeded, so the constructor stores its arguments
   * without checks.
   */
  private LightpdfAtivityVipNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutErrorPageBinding includeErrorLayout, @NonNull ImageView ivBack,
      @NonNull ImageView ivHuaweiCheckbox, @NonNull LinearLayout llHuaweiLayout,
      @NonNull MyBannerBotView mbvDot, @NonNull RecyclerView rvProduct, @NonNull TextView tvBuyVip,
      @NonNull TextView tvHuaweiDesc, @NonNull TextView tvRetryCancel,
      @NonNull TextView tvRetryTips, @NonNull TextView tvSaasDesc, @NonNull View vBottomBg,
      @NonNull ViewPager2 vpBanner) {
    this.rootView = rootView;
    this.includeErrorLayout = includeErrorLayout;
    this.ivBack = ivBack;
    this.ivHuaweiCheckbox = ivHuaweiCheckbox;
    this.llHuaweiLayout = llHuaweiLayout;
    this.mbvDot = mbvDot;
    this.rvProduct = rvProduct;
    this.tvBuyVip = tvBuyVip;
    this.tvHuaweiDesc = tvHuaweiDesc;
    this.tvRetryCancel = tvRetryCancel;
    this.tvRetryTips = tvRetryTips;
    this.tvSaasDesc = tvSaasDesc;
    this.vBottomBg = vBottomBg;
    this.vpBanner = vpBanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LightpdfAtivityVipNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the caller decides later where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LightpdfAtivityVipNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; the explicit addView below does it, so the returned
    // root can still be passed to bind.
    View root = inflater.inflate(R.layout.lightpdf__ativity_vip_new, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Because the root is added before bind runs, a missing child throws while the root is already
    // inside parent.
    return bind(root);
  }

  @NonNull
  public static LightpdfAtivityVipNewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A null result at any step breaks out of this block with id left on the failing id; the
    // return inside runs only when all thirteen lookups succeed.
    missingId: {
      id = R.id.include_error_layout;
      View includeErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (includeErrorLayout == null) {
        break missingId;
      }
      // The included root is wrapped at once, so the error-page children are resolved by
      // LayoutErrorPageBinding rather than by this method.
      LayoutErrorPageBinding binding_includeErrorLayout = LayoutErrorPageBinding.bind(includeErrorLayout);

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_huawei_checkbox;
      ImageView ivHuaweiCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (ivHuaweiCheckbox == null) {
        break missingId;
      }

      id = R.id.ll_huawei_layout;
      LinearLayout llHuaweiLayout = ViewBindings.findChildViewById(rootView, id);
      if (llHuaweiLayout == null) {
        break missingId;
      }

      // The found view is assigned straight to a MyBannerBotView variable, so a view of another
      // class under this id fails with ClassCastException rather than being reported as missing.
      id = R.id.mbv_dot;
      MyBannerBotView mbvDot = ViewBindings.findChildViewById(rootView, id);
      if (mbvDot == null) {
        break missingId;
      }

      id = R.id.rv_product;
      RecyclerView rvProduct = ViewBindings.findChildViewById(rootView, id);
      if (rvProduct == null) {
        break missingId;
      }

      id = R.id.tv_buy_vip;
      TextView tvBuyVip = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyVip == null) {
        break missingId;
      }

      id = R.id.tv_huawei_desc;
      TextView tvHuaweiDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvHuaweiDesc == null) {
        break missingId;
      }

      id = R.id.tv_retry_cancel;
      TextView tvRetryCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvRetryCancel == null) {
        break missingId;
      }

      id = R.id.tv_retry_tips;
      TextView tvRetryTips = ViewBindings.findChildViewById(rootView, id);
      if (tvRetryTips == null) {
        break missingId;
      }

      id = R.id.tv_saas_desc;
      TextView tvSaasDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvSaasDesc == null) {
        break missingId;
      }

      id = R.id.v_bottom_bg;
      View vBottomBg = ViewBindings.findChildViewById(rootView, id);
      if (vBottomBg == null) {
        break missingId;
      }

      id = R.id.vp_banner;
      ViewPager2 vpBanner = ViewBindings.findChildViewById(rootView, id);
      if (vpBanner == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout.
      return new LightpdfAtivityVipNewBinding((ConstraintLayout) rootView, binding_includeErrorLayout,
          ivBack, ivHuaweiCheckbox, llHuaweiLayout, mbvDot, rvProduct, tvBuyVip, tvHuaweiDesc,
          tvRetryCancel, tvRetryTips, tvSaasDesc, vBottomBg, vpBanner);
    }
    // Converts the failing id into its resource name, for example
    // com.pelnemex.documentscan:id/vp_banner when the pager is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view always ends bind with this exception and never with a null return.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
