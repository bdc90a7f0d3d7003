/*
 * Binds R.layout.activity_excel_x_preview to typed fields: eleven views found by id and a nested
 * DsLayoutCreateLoadingBinding built from the included loading layout. inflate inflates the layout
 * and passes the root to bind, and bind may also be called on a root inflated elsewhere. bind
 * checks each id in a fixed order and either returns a complete instance or throws naming the
 * first missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.pelnemex.documentscan.R;

public final class ActivityExcelXPreviewBinding implements ViewBinding {
  /**
   * Same FrameLayout that bind was given. It is exposed only through getRoot and is the view to
   * attach to a window or parent.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flOcr;

  @NonNull
  public final FrameLayout flShare;

  @NonNull
  public final LinearLayout flTitleBar;

  /**
   * Holds a binding for the included loading layout rather than the raw included view, so its
   * children are reached through this object's own fields.
   */
  @NonNull
  public final DsLayoutCreateLoadingBinding includeLoading;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final LinearLayout llPage;

  @NonNull
  public final TextView tvDone;

  @NonNull
  public final TextView tvPage;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager vpExcel;

  private ActivityExcelXPreviewBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flOcr,
      @NonNull FrameLayout flShare, @NonNull LinearLayout flTitleBar,
      @NonNull DsLayoutCreateLoadingBinding includeLoading, @NonNull ImageView ivBack,
      @NonNull ImageView ivLeft, @NonNull ImageView ivRight, @NonNull LinearLayout llPage,
      @NonNull TextView tvDone, @NonNull TextView tvPage, @NonNull TextView tvTitle,
      @NonNull ViewPager vpExcel) {
    this.rootView = rootView;
    this.flOcr = flOcr;
    this.flShare = flShare;
    this.flTitleBar = flTitleBar;
    this.includeLoading = includeLoading;
    this.ivBack = ivBack;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.llPage = llPage;
    this.tvDone = tvDone;
    this.tvPage = tvPage;
    this.tvTitle = tvTitle;
    this.vpExcel = vpExcel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExcelXPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExcelXPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach the view; it is added by hand afterwards only when
    // attachToParent is true, and then parent must be non-null. Passing parent still lets the
    // inflater build layout params suited to it.
    View root = inflater.inflate(R.layout.activity_excel_x_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExcelXPreviewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id goes into the error message.
    int id;
    // id is set before every lookup, so a break leaves it naming the view that was missing; for
    // example, a layout lacking fl_title_bar exits with id equal to R.id.fl_title_bar after fl_ocr
    // and fl_share were found.
    missingId: {
      id = R.id.fl_ocr;
      FrameLayout flOcr = ViewBindings.findChildViewById(rootView, id);
      if (flOcr == null) {
        break missingId;
      }

      id = R.id.fl_share;
      FrameLayout flShare = ViewBindings.findChildViewById(rootView, id);
      if (flShare == null) {
        break missingId;
      }

      id = R.id.fl_title_bar;
      LinearLayout flTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (flTitleBar == null) {
        break missingId;
      }

      // The included layout is found by the id given to its include tag. Only its presence is
      // checked here; its contents are resolved by the nested bind on the next step.
      id = R.id.include_loading;
      View includeLoading = ViewBindings.findChildViewById(rootView, id);
      if (includeLoading == null) {
        break missingId;
      }
      // The nested bind runs before the remaining ids are checked, so any failure it raises
      // surfaces ahead of a missing iv_back or later view.
      DsLayoutCreateLoadingBinding binding_includeLoading = DsLayoutCreateLoadingBinding.bind(includeLoading);

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_left;
      ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.ll_page;
      LinearLayout llPage = ViewBindings.findChildViewById(rootView, id);
      if (llPage == null) {
        break missingId;
      }

      id = R.id.tv_done;
      TextView tvDone = ViewBindings.findChildViewById(rootView, id);
      if (tvDone == null) {
        break missingId;
      }

      id = R.id.tv_page;
      TextView tvPage = ViewBindings.findChildViewById(rootView, id);
      if (tvPage == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vp_excel;
      ViewPager vpExcel = ViewBindings.findChildViewById(rootView, id);
      if (vpExcel == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root must be a FrameLayout or this cast
      // throws ClassCastException, and the nested binding is stored in place of the included view.
      return new ActivityExcelXPreviewBinding((FrameLayout) rootView, flOcr, flShare, flTitleBar,
          binding_includeLoading, ivBack, ivLeft, ivRight, llPage, tvDone, tvPage, tvTitle, vpExcel);
    }
    // Converts the int id into its readable package:type/entry resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
