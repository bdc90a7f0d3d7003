/*
 * Holds the views of the loading dialog layout. The inflate methods build the layout and hand its
 * root to bind, which looks up each of five child views by ID and stores them in final fields. If
 * a view is missing, bind stops at the first absent one and throws with that ID's resource name. A
 * layout edit that drops or renames one of these IDs therefore fails as soon as the dialog is
 * bound, not later when the view is used.
 */
package com.pelnemex.mvvmframework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnemex.documentscan.R;

public final class MvvmLoadingDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tv;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvContent;

  private MvvmLoadingDialogBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llContent,
      @NonNull ProgressBar progressBar, @NonNull TextView tv, @NonNull TextView tvCancel,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.llContent = llContent;
    this.progressBar = progressBar;
    this.tv = tv;
    this.tvCancel = tvCancel;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MvvmLoadingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MvvmLoadingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the view by hand when asked. With attachToParent true,
    // parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.mvvm_loading_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MvvmLoadingDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before looking the view up. A break out of this labeled block
    // therefore leaves id naming the view that was not found, and the code below reports it.
    missingId: {
      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, so binding a root of any other type throws
      // ClassCastException.
      return new MvvmLoadingDialogBinding((LinearLayout) rootView, llContent, progressBar, tv,
          tvCancel, tvContent);
    }
    // getResourceName returns the full name in package:type/entry form, which makes the exception
    // message show exactly which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
