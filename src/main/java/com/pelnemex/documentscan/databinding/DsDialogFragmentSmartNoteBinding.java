/*
 * Binds ds_dialog_fragment_smart_note, a LinearLayout holding four text views, to a holder with
 * final fields. The inflate overloads create the tree and hand it to bind. bind looks the four
 * views up below the root in declared order and either returns the holder or throws, naming the
 * first absent ID.
 */
package com.pelnemex.documentscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnemex.documentscan.R;

/** Holds the views of R.layout.ds_dialog_fragment_smart_note (the note tools of SmartNoteDialogFragment). */
public final class DsDialogFragmentSmartNoteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final TextView tvAddText;
  @NonNull
  public final TextView tvEraser;
  @NonNull
  public final TextView tvHighLight;
  @NonNull
  public final TextView tvPen;

  /**
   * Only bind calls this, once all four text views are non-null, which is what backs the NonNull
   * annotations on the fields.
   */
  private DsDialogFragmentSmartNoteBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvAddText, @NonNull TextView tvEraser, @NonNull TextView tvHighLight,
      @NonNull TextView tvPen) {
    this.rootView = rootView;
    this.tvAddText = tvAddText;
    this.tvEraser = tvEraser;
    this.tvHighLight = tvHighLight;
    this.tvPen = tvPen;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DsDialogFragmentSmartNoteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root keeps no parent layout params and the caller must add
    // it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DsDialogFragmentSmartNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ds_dialog_fragment_smart_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DsDialogFragmentSmartNoteBinding bind(@NonNull View rootView) {
    int id;
    // If several views are absent, only the first in this order (tv_add_text, tv_eraser,
    // tv_high_light, tv_pen) is reported, because the block is left at the first null.
    missingId: {
      id = R.id.tv_add_text;
      TextView tvAddText = ViewBindings.findChildViewById(rootView, id);
      if (tvAddText == null) {
        break missingId;
      }
      id = R.id.tv_eraser;
      TextView tvEraser = ViewBindings.findChildViewById(rootView, id);
      if (tvEraser == null) {
        break missingId;
      }
      id = R.id.tv_high_light;
      TextView tvHighLight = ViewBindings.findChildViewById(rootView, id);
      if (tvHighLight == null) {
        break missingId;
      }
      id = R.id.tv_pen;
      TextView tvPen = ViewBindings.findChildViewById(rootView, id);
      if (tvPen == null) {
        break missingId;
      }
      return new DsDialogFragmentSmartNoteBinding((LinearLayout) rootView, tvAddText, tvEraser,
          tvHighLight, tvPen);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
