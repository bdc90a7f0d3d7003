/*
 * Binds the export dialog's layout to typed fields. inflate builds the view tree from
 * dialog_fragment_export, then bind finds six required children under the root and passes them,
 * with the FrameLayout root, to the private constructor. Callers get one holder whose final fields
 * point at those views, and getRoot returns the root to hand to the dialog. If any child is
 * absent, binding fails with a NullPointerException naming the first absent ID.
 */
package com.pelnemex.documentscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnemex.documentscan.R;

public final class DialogFragmentExportBinding implements ViewBinding {
  /**
   * Root of the inflated tree. It is kept private and exposed only through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout llShareAsPdf;

  @NonNull
  public final LinearLayout llShareAsWord;

  @NonNull
  public final LinearLayout llShareWord;

  @NonNull
  public final TextView tvPdfShare;

  /**
   * The view found under tv_share_as_image must be a LinearLayout, or the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final LinearLayout tvShareAsImage;

  @NonNull
  public final TextView tvShareAsText;

  /**
   * Private, so instances come only from bind, which passes a view for every parameter only after
   * checking each lookup for null.
   */
  private DialogFragmentExportBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout llShareAsPdf, @NonNull LinearLayout llShareAsWord,
      @NonNull LinearLayout llShareWord, @NonNull TextView tvPdfShare,
      @NonNull LinearLayout tvShareAsImage, @NonNull TextView tvShareAsText) {
    this.rootView = rootView;
    this.llShareAsPdf = llShareAsPdf;
    this.llShareAsWord = llShareAsWord;
    this.llShareWord = llShareWord;
    this.tvPdfShare = tvPdfShare;
    this.tvShareAsImage = tvShareAsImage;
    this.tvShareAsText = tvShareAsText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentExportBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout parameters from the layout file are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentExportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the parent is used only to resolve layout parameters; attaching, when
    // requested, happens afterwards through addView. With attachToParent true, parent must be
    // non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_fragment_export, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentExportBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its ID.
    int id;
    missingId: {
      // id is assigned before each lookup, so after a break it holds the ID of the view that was
      // missing.
      id = R.id.ll_share_as_pdf;
      LinearLayout llShareAsPdf = ViewBindings.findChildViewById(rootView, id);
      if (llShareAsPdf == null) {
        break missingId;
      }

      id = R.id.ll_share_as_word;
      LinearLayout llShareAsWord = ViewBindings.findChildViewById(rootView, id);
      if (llShareAsWord == null) {
        break missingId;
      }

      id = R.id.ll_share_word;
      LinearLayout llShareWord = ViewBindings.findChildViewById(rootView, id);
      if (llShareWord == null) {
        break missingId;
      }

      id = R.id.tv_pdf_share;
      TextView tvPdfShare = ViewBindings.findChildViewById(rootView, id);
      if (tvPdfShare == null) {
        break missingId;
      }

      id = R.id.tv_share_as_image;
      LinearLayout tvShareAsImage = ViewBindings.findChildViewById(rootView, id);
      if (tvShareAsImage == null) {
        break missingId;
      }

      id = R.id.tv_share_as_text;
      TextView tvShareAsText = ViewBindings.findChildViewById(rootView, id);
      if (tvShareAsText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new DialogFragmentExportBinding((FrameLayout) rootView, llShareAsPdf, llShareAsWord,
          llShareWord, tvPdfShare, tvShareAsImage, tvShareAsText);
    }
    // getResourceName returns a package:type/entry name; for example, a missing tv_pdf_share gives
    // a message ending in ":id/tv_pdf_share".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
