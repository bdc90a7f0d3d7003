/*
 * Binds the pen menu layout, a LinearLayout root that also serves as llPenMenu, to typed fields
 * for undo and redo images, a pen size SeekBar and six SmartScanColorView swatches. The inflate
 * overloads inflate the layout and pass its root to bind. bind looks up nine children in a fixed
 * order and casts the root partway through that sequence. It then either constructs the binding or
 * throws naming the first id it could not find.
 */
package com.pelnemex.documentscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnemex.documentscan.R;
import com.pelnemex.documentscan.scanner.SmartScanColorView;

public final class DsSmartScanDrawPenMenuBinding implements ViewBinding {
  /**
   * This holds the same object as llPenMenu.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivRedo;

  @NonNull
  public final ImageView ivUndo;

  /**
   * This is not a child lookup: bind assigns the cast root here.
   */
  @NonNull
  public final LinearLayout llPenMenu;

  @NonNull
  public final SeekBar sbPenSize;

  @NonNull
  public final SmartScanColorView scvBlack;

  @NonNull
  public final SmartScanColorView scvBlue;

  @NonNull
  public final SmartScanColorView scvGreen;

  @NonNull
  public final SmartScanColorView scvPurple;

  @NonNull
  public final SmartScanColorView scvRed;

  @NonNull
  public final SmartScanColorView scvYellow;

  /**
   * The constructor is private, and bind calls it only after all nine lookups have succeeded.
   */
  private DsSmartScanDrawPenMenuBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivRedo,
      @NonNull ImageView ivUndo, @NonNull LinearLayout llPenMenu, @NonNull SeekBar sbPenSize,
      @NonNull SmartScanColorView scvBlack, @NonNull SmartScanColorView scvBlue,
      @NonNull SmartScanColorView scvGreen, @NonNull SmartScanColorView scvPurple,
      @NonNull SmartScanColorView scvRed, @NonNull SmartScanColorView scvYellow) {
    this.rootView = rootView;
    this.ivRedo = ivRedo;
    this.ivUndo = ivUndo;
    this.llPenMenu = llPenMenu;
    this.sbPenSize = sbPenSize;
    this.scvBlack = scvBlack;
    this.scvBlue = scvBlue;
    this.scvGreen = scvGreen;
    this.scvPurple = scvPurple;
    this.scvRed = scvRed;
    this.scvYellow = scvYellow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DsSmartScanDrawPenMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // This is a shortcut that leaves the root detached and without layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DsSmartScanDrawPenMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root layout params for that parent.
    // The addView call below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.ds__smart_scan_draw_pen_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DsSmartScanDrawPenMenuBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error message.
    int id;
    missingId: {
      ImageView ivRedo = ViewBindings.findChildViewById(rootView, R.id.iv_redo);
      if (ivRedo == null) {
        // Here id is written only inside each failure branch, which still leaves it definitely
        // assigned at every break.
        id = R.id.iv_redo;
        break missingId;
      }

      ImageView ivUndo = ViewBindings.findChildViewById(rootView, R.id.iv_undo);
      if (ivUndo == null) {
        id = R.id.iv_undo;
        break missingId;
      }

      // The cast comes after the redo and undo lookups. A missing iv_redo is therefore reported
      // before a wrong root type, while a root that is not a LinearLayout but has both children
      // throws ClassCastException instead of the missing-view exception.
      LinearLayout llPenMenu = (LinearLayout) rootView;

      SeekBar sbPenSize = ViewBindings.findChildViewById(rootView, R.id.sb_pen_size);
      if (sbPenSize == null) {
        id = R.id.sb_pen_size;
        break missingId;
      }

      // The six swatches are checked in the order black, blue, green, purple, red, yellow, and the
      // first one that is null is reported.
      SmartScanColorView scvBlack = ViewBindings.findChildViewById(rootView, R.id.scv_black);
      if (scvBlack == null) {
        id = R.id.scv_black;
        break missingId;
      }

      SmartScanColorView scvBlue = ViewBindings.findChildViewById(rootView, R.id.scv_blue);
      if (scvBlue == null) {
        id = R.id.scv_blue;
        break missingId;
      }

      SmartScanColorView scvGreen = ViewBindings.findChildViewById(rootView, R.id.scv_green);
      if (scvGreen == null) {
        id = R.id.scv_green;
        break missingId;
      }

      SmartScanColorView scvPurple = ViewBindings.findChildViewById(rootView, R.id.scv_purple);
      if (scvPurple == null) {
        id = R.id.scv_purple;
        break missingId;
      }

      SmartScanColorView scvRed = ViewBindings.findChildViewById(rootView, R.id.scv_red);
      if (scvRed == null) {
        id = R.id.scv_red;
        break missingId;
      }

      SmartScanColorView scvYellow = ViewBindings.findChildViewById(rootView, R.id.scv_yellow);
      if (scvYellow == null) {
        id = R.id.scv_yellow;
        break missingId;
      }

      return new DsSmartScanDrawPenMenuBinding((LinearLayout) rootView, ivRedo, ivUndo, llPenMenu,
          sbPenSize, scvBlack, scvBlue, scvGreen, scvPurple, scvRed, scvYellow);
    }
    // getResourceName expands the int id to its full package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
