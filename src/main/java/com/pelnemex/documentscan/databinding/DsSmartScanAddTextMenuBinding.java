/*
 * Binds the ds__smart_scan_add_text_menu layout, a LinearLayout root that also serves as llColor,
 * to six SmartScanColorView fields for black, blue, green, purple, red and yellow. inflate builds
 * the layout and hands it to bind. bind checks each swatch by id in that order and throws naming
 * the first one absent; otherwise it returns a binding whose field references stay fixed.
 */
package com.pelnemex.documentscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnemex.documentscan.R;
import com.pelnemex.documentscan.scanner.SmartScanColorView;

public final class DsSmartScanAddTextMenuBinding implements ViewBinding {
  /**
   * This is the same view as llColor; both come from the one cast of the root in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llColor;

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
   * The constructor is reached only through bind, so every field is non-null whenever an instance
   * exists.
   */
  private DsSmartScanAddTextMenuBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llColor, @NonNull SmartScanColorView scvBlack,
      @NonNull SmartScanColorView scvBlue, @NonNull SmartScanColorView scvGreen,
      @NonNull SmartScanColorView scvPurple, @NonNull SmartScanColorView scvRed,
      @NonNull SmartScanColorView scvYellow) {
    this.rootView = rootView;
    this.llColor = llColor;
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
  public static DsSmartScanAddTextMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DsSmartScanAddTextMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. A true attachToParent then calls addView on
    // it, so callers that attach must pass a non-null parent.
    View root = inflater.inflate(R.layout.ds__smart_scan_add_text_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DsSmartScanAddTextMenuBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error message.
    int id;
    missingId: {
      // The root is cast rather than searched for, so a top view that is not a LinearLayout throws
      // ClassCastException before any colour view is checked.
      LinearLayout llColor = (LinearLayout) rootView;

      // Each id is stored before its lookup, so the throw after the block reports whichever lookup
      // returned null.
      id = R.id.scv_black;
      SmartScanColorView scvBlack = ViewBindings.findChildViewById(rootView, id);
      if (scvBlack == null) {
        break missingId;
      }

      id = R.id.scv_blue;
      SmartScanColorView scvBlue = ViewBindings.findChildViewById(rootView, id);
      if (scvBlue == null) {
        break missingId;
      }

      id = R.id.scv_green;
      SmartScanColorView scvGreen = ViewBindings.findChildViewById(rootView, id);
      if (scvGreen == null) {
        break missingId;
      }

      id = R.id.scv_purple;
      SmartScanColorView scvPurple = ViewBindings.findChildViewById(rootView, id);
      if (scvPurple == null) {
        break missingId;
      }

      id = R.id.scv_red;
      SmartScanColorView scvRed = ViewBindings.findChildViewById(rootView, id);
      if (scvRed == null) {
        break missingId;
      }

      id = R.id.scv_yellow;
      SmartScanColorView scvYellow = ViewBindings.findChildViewById(rootView, id);
      if (scvYellow == null) {
        break missingId;
      }

      return new DsSmartScanAddTextMenuBinding((LinearLayout) rootView, llColor, scvBlack, scvBlue,
          scvGreen, scvPurple, scvRed, scvYellow);
    }
    // A layout missing both scv_red and scv_yellow reports only scv_red, because red is checked
    // before yellow.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
