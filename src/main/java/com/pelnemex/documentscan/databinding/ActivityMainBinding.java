/*
 * Holds references to seven views of R.layout.activity_main and to its LinearLayout root, and
 * builds them only through bind. The four FrameLayout fields, llSelected and the two TextViews are
 * resolved one after another by id. The first id that resolves to nothing stops the search and
 * becomes the subject of a NullPointerException, so a returned instance never carries a null
 * field. inflate puts layout inflation in front of bind and can attach the new root to a given
 * parent.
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

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flDocument;

  @NonNull
  public final FrameLayout flFragment;

  @NonNull
  public final FrameLayout flHome;

  @NonNull
  public final FrameLayout flMine;

  @NonNull
  public final LinearLayout llSelected;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvExport;

  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flDocument,
      @NonNull FrameLayout flFragment, @NonNull FrameLayout flHome, @NonNull FrameLayout flMine,
      @NonNull LinearLayout llSelected, @NonNull TextView tvDelete, @NonNull TextView tvExport) {
    this.rootView = rootView;
    this.flDocument = flDocument;
    this.flFragment = flFragment;
    this.flHome = flHome;
    this.flMine = flMine;
    this.llSelected = llSelected;
    this.tvDelete = tvDelete;
    this.tvExport = tvExport;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the inflated root has no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false in this call, so root is the inflated view and not the parent. The
    // explicit addView then performs the attachment only when asked.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // Lookup order decides which id is reported when several are missing: fl_document is checked
      // first and tv_export last.
      id = R.id.fl_document;
      FrameLayout flDocument = ViewBindings.findChildViewById(rootView, id);
      if (flDocument == null) {
        break missingId;
      }

      id = R.id.fl_fragment;
      FrameLayout flFragment = ViewBindings.findChildViewById(rootView, id);
      if (flFragment == null) {
        break missingId;
      }

      id = R.id.fl_home;
      FrameLayout flHome = ViewBindings.findChildViewById(rootView, id);
      if (flHome == null) {
        break missingId;
      }

      id = R.id.fl_mine;
      FrameLayout flMine = ViewBindings.findChildViewById(rootView, id);
      if (flMine == null) {
        break missingId;
      }

      id = R.id.ll_selected;
      LinearLayout llSelected = ViewBindings.findChildViewById(rootView, id);
      if (llSelected == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_export;
      TextView tvExport = ViewBindings.findChildViewById(rootView, id);
      if (tvExport == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ActivityMainBinding((LinearLayout) rootView, flDocument, flFragment, flHome, flMine,
          llSelected, tvDelete, tvExport);
    }
    // getResourceName turns the numeric id into its full resource name, so the message shows the
    // declared id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
