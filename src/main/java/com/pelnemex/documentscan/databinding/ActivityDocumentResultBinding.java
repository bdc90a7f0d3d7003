/*
 * Binds the activity_document_result layout to typed final fields so callers reach its nineteen
 * required child views without repeated lookups. An instance comes from one of the inflate
 * overloads, which inflate the layout and hand its root to bind, or from bind called directly on a
 * tree inflated elsewhere; the private constructor only stores what bind found. bind looks the ids
 * up in a fixed order, stops at the first one absent and throws a NullPointerException naming that
 * id, so a binding never holds a null view. The root must be a RelativeLayout because bind casts
 * it.
 */
package com.pelnemex.documentscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnemex.documentscan.R;
import com.pelnemex.documentscan.view.widget.CustomViewPager;

public final class ActivityDocumentResultBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView flOcr;

  @NonNull
  public final LinearLayout flTitleBar;

  @NonNull
  public final ImageView ivApplyAll;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDone;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final LinearLayout llBottomBar;

  @NonNull
  public final LinearLayout llFilterMenu;

  @NonNull
  public final LinearLayout llPage;

  @NonNull
  public final RecyclerView rvFilter;

  @NonNull
  public final TextView tvApplyAll;

  @NonNull
  public final TextView tvExport;

  @NonNull
  public final TextView tvFilter;

  @NonNull
  public final TextView tvPage;

  @NonNull
  public final TextView tvSignature;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vSpace;

  /**
   * Declared as the app's CustomViewPager, so the view at vp_image must be that class or a
   * subclass; otherwise the typed assignment in bind fails with ClassCastException rather than the
   * missing-id error.
   */
  @NonNull
  public final CustomViewPager vpImage;

  private ActivityDocumentResultBinding(@NonNull RelativeLayout rootView, @NonNull TextView flOcr,
      @NonNull LinearLayout flTitleBar, @NonNull ImageView ivApplyAll, @NonNull ImageView ivBack,
      @NonNull ImageView ivDone, @NonNull ImageView ivLeft, @NonNull ImageView ivRight,
      @NonNull LinearLayout llBottomBar, @NonNull LinearLayout llFilterMenu,
      @NonNull LinearLayout llPage, @NonNull RecyclerView rvFilter, @NonNull TextView tvApplyAll,
      @NonNull TextView tvExport, @NonNull TextView tvFilter, @NonNull TextView tvPage,
      @NonNull TextView tvSignature, @NonNull TextView tvTitle, @NonNull View vSpace,
      @NonNull CustomViewPager vpImage) {
    this.rootView = rootView;
    this.flOcr = flOcr;
    this.flTitleBar = flTitleBar;
    this.ivApplyAll = ivApplyAll;
    this.ivBack = ivBack;
    this.ivDone = ivDone;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.llBottomBar = llBottomBar;
    this.llFilterMenu = llFilterMenu;
    this.llPage = llPage;
    this.rvFilter = rvFilter;
    this.tvApplyAll = tvApplyAll;
    this.tvExport = tvExport;
    this.tvFilter = tvFilter;
    this.tvPage = tvPage;
    this.tvSignature = tvSignature;
    this.tvTitle = tvTitle;
    this.vSpace = vSpace;
    this.vpImage = vpImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent, so the root's own layout params from the XML are not applied and
   * the view stays detached until the caller adds it, for example as the activity's content view.
   */
  @NonNull
  public static ActivityDocumentResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDocumentResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so inflate returns the layout's root rather than
    // the parent, which is what bind must receive; the parent, if any, still supplies matching
    // layout params.
    View root = inflater.inflate(R.layout.activity_document_result, parent, false);
    // A true attachToParent with a null parent fails at addView with NullPointerException, so
    // callers that attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDocumentResultBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup skip the constructor call and fall through to the
    // error path, with id still holding the failing resource id. Example: if fl_ocr, fl_title_bar,
    // iv_apply_all and iv_back are found but iv_done is not, id is R.id.iv_done when the break
    // fires, the fourteen later lookups never run and the message names iv_done.
    missingId: {
      id = R.id.fl_ocr;
      TextView flOcr = ViewBindings.findChildViewById(rootView, id);
      if (flOcr == null) {
        break missingId;
      }

      id = R.id.fl_title_bar;
      LinearLayout flTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (flTitleBar == null) {
        break missingId;
      }

      id = R.id.iv_apply_all;
      ImageView ivApplyAll = ViewBindings.findChildViewById(rootView, id);
      if (ivApplyAll == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_done;
      ImageView ivDone = ViewBindings.findChildViewById(rootView, id);
      if (ivDone == null) {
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

      id = R.id.ll_bottom_bar;
      LinearLayout llBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (llBottomBar == null) {
        break missingId;
      }

      id = R.id.ll_filter_menu;
      LinearLayout llFilterMenu = ViewBindings.findChildViewById(rootView, id);
      if (llFilterMenu == null) {
        break missingId;
      }

      id = R.id.ll_page;
      LinearLayout llPage = ViewBindings.findChildViewById(rootView, id);
      if (llPage == null) {
        break missingId;
      }

      id = R.id.rv_filter;
      RecyclerView rvFilter = ViewBindings.findChildViewById(rootView, id);
      if (rvFilter == null) {
        break missingId;
      }

      id = R.id.tv_apply_all;
      TextView tvApplyAll = ViewBindings.findChildViewById(rootView, id);
      if (tvApplyAll == null) {
        break missingId;
      }

      id = R.id.tv_export;
      TextView tvExport = ViewBindings.findChildViewById(rootView, id);
      if (tvExport == null) {
        break missingId;
      }

      id = R.id.tv_filter;
      TextView tvFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvFilter == null) {
        break missingId;
      }

      id = R.id.tv_page;
      TextView tvPage = ViewBindings.findChildViewById(rootView, id);
      if (tvPage == null) {
        break missingId;
      }

      id = R.id.tv_signature;
      TextView tvSignature = ViewBindings.findChildViewById(rootView, id);
      if (tvSignature == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_space;
      View vSpace = ViewBindings.findChildViewById(rootView, id);
      if (vSpace == null) {
        break missingId;
      }

      id = R.id.vp_image;
      CustomViewPager vpImage = ViewBindings.findChildViewById(rootView, id);
      if (vpImage == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups returned a view; the cast throws
      // ClassCastException if bind was given a root that is not a RelativeLayout.
      return new ActivityDocumentResultBinding((RelativeLayout) rootView, flOcr, flTitleBar,
          ivApplyAll, ivBack, ivDone, ivLeft, ivRight, llBottomBar, llFilterMenu, llPage, rvFilter,
          tvApplyAll, tvExport, tvFilter, tvPage, tvSignature, tvTitle, vSpace, vpImage);
    }
    // getResourceName gives the id's package:type/entry form for the message, and itself throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
