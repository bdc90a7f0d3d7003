/*
 * Holds typed references to the children of the ds__activity_smart_scan_preview layout, including
 * three included sub-layouts that are wrapped in their own binding classes. inflate creates the
 * tree from that layout and calls bind. bind searches under the root for every required ID in
 * field order and wraps each included root with that layout's bind as soon as it is found. It
 * constructs this holder only after all lookups succeed; a missing view ends the chain, and that
 * ID's resource name goes into a NullPointerException.
 */
package com.pelnemex.documentscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnemex.documentscan.R;
import com.pelnemex.documentscan.scanner.MyRecyclerView;
import com.pelnemex.documentscan.scanner.SignaturePreviewView;
import com.pelnemex.documentscan.scanner.SmartScanColorView;

/**
 * Each public field is final and set once by the private constructor, so a binding reflects the
 * tree it was built from; seeing another tree needs a new bind call.
 */
public final class DsActivitySmartScanPreviewBinding implements ViewBinding {
  /**
   * The root handed to bind, cast to LinearLayout; getRoot returns this same instance.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etText;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final FrameLayout flFuncTitleBar;

  @NonNull
  public final TextView flOcr;

  @NonNull
  public final LinearLayout flTitleBar;

  /**
   * This is a nested binding, not a View: bind finds the include's root by ID and wraps it with
   * that layout's own bind.
   */
  @NonNull
  public final DsSmartScanAddTextMenuBinding includeAddTextMenu;

  @NonNull
  public final DsSmartScanDrawPenMenuBinding includeDrawPenMenu;

  @NonNull
  public final DsLayoutCreateLoadingBinding includeLoading;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivFuncBack;

  @NonNull
  public final ImageView ivSignatureDone;

  @NonNull
  public final LinearLayout llAlbum;

  @NonNull
  public final LinearLayout llBottomBar;

  @NonNull
  public final LinearLayout llHandWriting;

  @NonNull
  public final LinearLayout llSignature;

  /**
   * These are custom view classes, and bind assigns the found views straight to these types. The
   * layout must therefore declare these classes, or subclasses of them, under their IDs.
   */
  @NonNull
  public final MyRecyclerView rvPdf;

  @NonNull
  public final SmartScanColorView scvShow;

  @NonNull
  public final SignaturePreviewView spvSignature;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvExport;

  @NonNull
  public final TextView tvFuncTitle;

  @NonNull
  public final TextView tvNote;

  @NonNull
  public final TextView tvPageNum;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvSignature;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vBottomDivider;

  /**
   * Only bind calls this, after every lookup has returned non-null, so each argument is already
   * checked.
   */
  private DsActivitySmartScanPreviewBinding(@NonNull LinearLayout rootView, @NonNull EditText etText,
      @NonNull FrameLayout flContent, @NonNull FrameLayout flFuncTitleBar, @NonNull TextView flOcr,
      @NonNull LinearLayout flTitleBar, @NonNull DsSmartScanAddTextMenuBinding includeAddTextMenu,
      @NonNull DsSmartScanDrawPenMenuBinding includeDrawPenMenu,
      @NonNull DsLayoutCreateLoadingBinding includeLoading, @NonNull ImageView ivBack,
      @NonNull ImageView ivFuncBack, @NonNull ImageView ivSignatureDone,
      @NonNull LinearLayout llAlbum, @NonNull LinearLayout llBottomBar,
      @NonNull LinearLayout llHandWriting, @NonNull LinearLayout llSignature,
      @NonNull MyRecyclerView rvPdf, @NonNull SmartScanColorView scvShow,
      @NonNull SignaturePreviewView spvSignature, @NonNull TextView tvEdit,
      @NonNull TextView tvExport, @NonNull TextView tvFuncTitle, @NonNull TextView tvNote,
      @NonNull TextView tvPageNum, @NonNull TextView tvSave, @NonNull TextView tvSignature,
      @NonNull TextView tvTitle, @NonNull View vBottomDivider) {
    this.rootView = rootView;
    this.etText = etText;
    this.flContent = flContent;
    this.flFuncTitleBar = flFuncTitleBar;
    this.flOcr = flOcr;
    this.flTitleBar = flTitleBar;
    this.includeAddTextMenu = includeAddTextMenu;
    this.includeDrawPenMenu = includeDrawPenMenu;
    this.includeLoading = includeLoading;
    this.ivBack = ivBack;
    this.ivFuncBack = ivFuncBack;
    this.ivSignatureDone = ivSignatureDone;
    this.llAlbum = llAlbum;
    this.llBottomBar = llBottomBar;
    this.llHandWriting = llHandWriting;
    this.llSignature = llSignature;
    this.rvPdf = rvPdf;
    this.scvShow = scvShow;
    this.spvSignature = spvSignature;
    this.tvEdit = tvEdit;
    this.tvExport = tvExport;
    this.tvFuncTitle = tvFuncTitle;
    this.tvNote = tvNote;
    this.tvPageNum = tvPageNum;
    this.tvSave = tvSave;
    this.tvSignature = tvSignature;
    this.tvTitle = tvTitle;
    this.vBottomDivider = vBottomDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes produce no layout params and nothing
   * is attached.
   */
  @NonNull
  public static DsActivitySmartScanPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DsActivitySmartScanPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes inflate return the layout root rather than the
    // parent. The parent still generates layout params from the root's layout_ attributes, and
    // attaching happens below.
    View root = inflater.inflate(R.layout.ds__activity_smart_scan_preview, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The inflated root goes through the same bind path as a view created elsewhere, so the checks
    // are identical.
    return bind(root);
  }

  @NonNull
  public static DsActivitySmartScanPreviewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block works as a goto. id is assigned before every search, so any break leaves
    // it holding the first missing ID in the listed order, and the code after the block reports
    // that ID.
    missingId: {
      id = R.id.et_text;
      // findChildViewById takes its return type from the target variable. A view of another class
      // under this ID therefore fails with ClassCastException here instead of taking the
      // missing-ID path.
      EditText etText = ViewBindings.findChildViewById(rootView, id);
      if (etText == null) {
        break missingId;
      }

      id = R.id.fl_content;
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.fl_func_title_bar;
      FrameLayout flFuncTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (flFuncTitleBar == null) {
        break missingId;
      }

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

      id = R.id.include_add_text_menu;
      // Included layouts are fetched as plain View; at this level only their presence is checked.
      View includeAddTextMenu = ViewBindings.findChildViewById(rootView, id);
      if (includeAddTextMenu == null) {
        break missingId;
      }
      // The included root's own children are resolved now, before the remaining lookups, and
      // anything that bind throws passes straight out of this method.
      DsSmartScanAddTextMenuBinding binding_includeAddTextMenu = DsSmartScanAddTextMenuBinding.bind(includeAddTextMenu);

      id = R.id.include_draw_pen_menu;
      View includeDrawPenMenu = ViewBindings.findChildViewById(rootView, id);
      if (includeDrawPenMenu == null) {
        break missingId;
      }
      DsSmartScanDrawPenMenuBinding binding_includeDrawPenMenu = DsSmartScanDrawPenMenuBinding.bind(includeDrawPenMenu);

      id = R.id.include_loading;
      View includeLoading = ViewBindings.findChildViewById(rootView, id);
      if (includeLoading == null) {
        break missingId;
      }
      // Each include is wrapped right after its lookup, so a failure inside the included layout
      // surfaces before any later outer ID is checked.
      DsLayoutCreateLoadingBinding binding_includeLoading = DsLayoutCreateLoadingBinding.bind(includeLoading);

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_func_back;
      ImageView ivFuncBack = ViewBindings.findChildViewById(rootView, id);
      if (ivFuncBack == null) {
        break missingId;
      }

      id = R.id.iv_signature_done;
      ImageView ivSignatureDone = ViewBindings.findChildViewById(rootView, id);
      if (ivSignatureDone == null) {
        break missingId;
      }

      id = R.id.ll_album;
      LinearLayout llAlbum = ViewBindings.findChildViewById(rootView, id);
      if (llAlbum == null) {
        break missingId;
      }

      id = R.id.ll_bottom_bar;
      LinearLayout llBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (llBottomBar == null) {
        break missingId;
      }

      id = R.id.ll_hand_writing;
      LinearLayout llHandWriting = ViewBindings.findChildViewById(rootView, id);
      if (llHandWriting == null) {
        break missingId;
      }

      id = R.id.ll_signature;
      LinearLayout llSignature = ViewBindings.findChildViewById(rootView, id);
      if (llSignature == null) {
        break missingId;
      }

      id = R.id.rv_pdf;
      MyRecyclerView rvPdf = ViewBindings.findChildViewById(rootView, id);
      if (rvPdf == null) {
        break missingId;
      }

      // SmartScanColorView and SignaturePreviewView are found the same way as platform widgets;
      // nothing here configures them.
      id = R.id.scv_show;
      SmartScanColorView scvShow = ViewBindings.findChildViewById(rootView, id);
      if (scvShow == null) {
        break missingId;
      }

      id = R.id.spv_signature;
      SignaturePreviewView spvSignature = ViewBindings.findChildViewById(rootView, id);
      if (spvSignature == null) {
        break missingId;
      }

      id = R.id.tv_edit;
      TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tv_export;
      TextView tvExport = ViewBindings.findChildViewById(rootView, id);
      if (tvExport == null) {
        break missingId;
      }

      id = R.id.tv_func_title;
      TextView tvFuncTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFuncTitle == null) {
        break missingId;
      }

      id = R.id.tv_note;
      TextView tvNote = ViewBindings.findChildViewById(rootView, id);
      if (tvNote == null) {
        break missingId;
      }

      id = R.id.tv_page_num;
      TextView tvPageNum = ViewBindings.findChildViewById(rootView, id);
      if (tvPageNum == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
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

      id = R.id.v_bottom_divider;
      // The type is plain View, so any view class under v_bottom_divider is accepted.
      View vBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (vBottomDivider == null) {
        break missingId;
      }

      // This is reached only when all 27 lookups have succeeded. The cast requires a LinearLayout
      // root, or it throws ClassCastException.
      return new DsActivitySmartScanPreviewBinding((LinearLayout) rootView, etText, flContent,
          flFuncTitleBar, flOcr, flTitleBar, binding_includeAddTextMenu, binding_includeDrawPenMenu,
          binding_includeLoading, ivBack, ivFuncBack, ivSignatureDone, llAlbum, llBottomBar,
          llHandWriting, llSignature, rvPdf, scvShow, spvSignature, tvEdit, tvExport, tvFuncTitle,
          tvNote, tvPageNum, tvSave, tvSignature, tvTitle, vBottomDivider);
    }
    // This point is reached only through a break. getResourceName turns the numeric ID into its
    // package:type/entry form; for example, a missing tv_save yields a message ending in
    // id/tv_save.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
