/*
 * Holds typed references to the views of the lightpdf__ativity_vip layout, whose root is a
 * LinearLayout, so callers can reach each view without looking it up again. Both inflate overloads
 * load the layout and then hand its root to bind, and callers that already have an inflated root
 * can call bind directly. bind finds each expected child by id, wraps the two included sub-layouts
 * in their own binding objects, and passes everything to the private constructor. If any child is
 * absent, bind throws instead of returning a partly filled object, so every public field of a
 * returned instance is non-null.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnemex.documentscan.R;

/**
 * The constructor is private, so instances come only from bind, and every field is final and set
 * once.
 */
public final class LightpdfAtivityVipBinding implements ViewBinding {
  /**
   * getRoot returns this value. It is the view given to bind, cast to LinearLayout, so a root of
   * any other type fails with ClassCastException inside bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a nested binding rather than the raw included view; bind builds it from the view found
   * under include_error_layout.
   */
  @NonNull
  public final LayoutErrorPageBinding includeErrorLayout;

  /**
   * Holds a nested binding built from the view found under include_title_bar, the same way as
   * includeErrorLayout.
   */
  @NonNull
  public final DsTitleBarBinding includeTitleBar;

  @NonNull
  public final ImageView ivAnim;

  @NonNull
  public final ImageView ivHuaweiCheckbox;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llHuaweiLayout;

  @NonNull
  public final RecyclerView rvProduct;

  @NonNull
  public final TextView tvBuyVip;

  @NonNull
  public final TextView tvCloud;

  @NonNull
  public final TextView tvHuaweiDesc;

  @NonNull
  public final TextView tvRetryCancel;

  @NonNull
  public final TextView tvRetryTips;

  @NonNull
  public final TextView tvSaasDesc;

  /**
   * Only bind calls this, after every lookup has returned non-null, so it only stores references
   * and checks nothing itself.
   */
  private LightpdfAtivityVipBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutErrorPageBinding includeErrorLayout,
      @NonNull DsTitleBarBinding includeTitleBar, @NonNull ImageView ivAnim,
      @NonNull ImageView ivHuaweiCheckbox, @NonNull LinearLayout llContent,
      @NonNull LinearLayout llHuaweiLayout, @NonNull RecyclerView rvProduct,
      @NonNull TextView tvBuyVip, @NonNull TextView tvCloud, @NonNull TextView tvHuaweiDesc,
      @NonNull TextView tvRetryCancel, @NonNull TextView tvRetryTips,
      @NonNull TextView tvSaasDesc) {
    this.rootView = rootView;
    this.includeErrorLayout = includeErrorLayout;
    this.includeTitleBar = includeTitleBar;
    this.ivAnim = ivAnim;
    this.ivHuaweiCheckbox = ivHuaweiCheckbox;
    this.llContent = llContent;
    this.llHuaweiLayout = llHuaweiLayout;
    this.rvProduct = rvProduct;
    this.tvBuyVip = tvBuyVip;
    this.tvCloud = tvCloud;
    this.tvHuaweiDesc = tvHuaweiDesc;
    this.tvRetryCancel = tvRetryCancel;
    this.tvRetryTips = tvRetryTips;
    this.tvSaasDesc = tvSaasDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LightpdfAtivityVipBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, so the root is inflated without a parent to resolve its
    // XML layout parameters against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LightpdfAtivityVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false here, and attaching is done by the explicit addView
    // below, so the same root then goes through bind in either case; parent still supplies layout
    // parameters for the root.
    View root = inflater.inflate(R.layout.lightpdf__ativity_vip, parent, false);
    // A null parent combined with attachToParent true throws NullPointerException at addView, so
    // callers must pass a parent when attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root has already been added, so a missing child throws while the root is
    // still attached to parent.
    return bind(root);
  }

  @NonNull
  public static LightpdfAtivityVipBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block with id still holding the id that was not
    // found; only a pass in which every lookup succeeds reaches the return inside.
    missingId: {
      id = R.id.include_error_layout;
      View includeErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (includeErrorLayout == null) {
        break missingId;
      }
      // The found view becomes the root of the nested binding, so the included layout's own
      // children are looked up by that class, not here.
      LayoutErrorPageBinding binding_includeErrorLayout = LayoutErrorPageBinding.bind(includeErrorLayout);

      id = R.id.include_title_bar;
      View includeTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (includeTitleBar == null) {
        break missingId;
      }
      DsTitleBarBinding binding_includeTitleBar = DsTitleBarBinding.bind(includeTitleBar);

      // Lookups run in this fixed order, so when several views are missing, the exception names
      // only the first one.
      id = R.id.iv_anim;
      ImageView ivAnim = ViewBindings.findChildViewById(rootView, id);
      if (ivAnim == null) {
        break missingId;
      }

      id = R.id.iv_huawei_checkbox;
      ImageView ivHuaweiCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (ivHuaweiCheckbox == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_huawei_layout;
      LinearLayout llHuaweiLayout = ViewBindings.findChildViewById(rootView, id);
      if (llHuaweiLayout == null) {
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

      id = R.id.tv_cloud;
      TextView tvCloud = ViewBindings.findChildViewById(rootView, id);
      if (tvCloud == null) {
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

      // Reaching this point means all thirteen lookups returned non-null; the cast requires the
      // layout's root element to be a LinearLayout.
      return new LightpdfAtivityVipBinding((LinearLayout) rootView, binding_includeErrorLayout,
          binding_includeTitleBar, ivAnim, ivHuaweiCheckbox, llContent, llHuaweiLayout, rvProduct,
          tvBuyVip, tvCloud, tvHuaweiDesc, tvRetryCancel, tvRetryTips, tvSaasDesc);
    }
    // Turns the numeric id into its package:type/name form, so a missing tv_cloud is reported as
    // com.pelnemex.documentscan:id/tv_cloud rather than as an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull contract of bind and of both inflate
    // overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
