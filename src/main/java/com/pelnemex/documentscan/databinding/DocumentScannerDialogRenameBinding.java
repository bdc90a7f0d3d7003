/*
 * Wraps the document_scanner__dialog_rename layout, exposing its input field, the delete icon and
 * its container, the title and two text buttons as typed fields. The inflate methods load the
 * layout and hand the root to bind, which resolves seven children by id in a fixed order. The
 * first absent id ends the search and is named in a NullPointerException, so a partly matching
 * layout never produces a binding.
 */
package com.pelnemex.documentscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnemex.documentscan.R;

public final class DocumentScannerDialogRenameBinding implements ViewBinding {
  /**
   * Typed LinearLayout to match the cast in bind; getRoot narrows the ViewBinding return type to
   * it so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout flEditInput;

  @NonNull
  public final TextView positive;

  @NonNull
  public final RelativeLayout reDelete;

  @NonNull
  public final EditText searchEtInput;

  @NonNull
  public final ImageView searchIvDelete;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvCancel;

  private DocumentScannerDialogRenameBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout flEditInput, @NonNull TextView positive,
      @NonNull RelativeLayout reDelete, @NonNull EditText searchEtInput,
      @NonNull ImageView searchIvDelete, @NonNull TextView title, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.flEditInput = flEditInput;
    this.positive = positive;
    this.reDelete = reDelete;
    this.searchEtInput = searchEtInput;
    this.searchIvDelete = searchIvDelete;
    this.title = title;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentScannerDialogRenameBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless form: the root's layout_ attributes are not turned into layout params, and the
    // view stays unattached until a caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocumentScannerDialogRenameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only lends layout params; attaching is done by addView afterwards, which requires
    // parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.document_scanner__dialog_rename, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocumentScannerDialogRenameBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.fl_edit_input;
      RelativeLayout flEditInput = ViewBindings.findChildViewById(rootView, id);
      if (flEditInput == null) {
        break missingId;
      }

      id = R.id.positive;
      TextView positive = ViewBindings.findChildViewById(rootView, id);
      if (positive == null) {
        break missingId;
      }

      id = R.id.re_delete;
      RelativeLayout reDelete = ViewBindings.findChildViewById(rootView, id);
      if (reDelete == null) {
        break missingId;
      }

      id = R.id.search_et_input;
      EditText searchEtInput = ViewBindings.findChildViewById(rootView, id);
      if (searchEtInput == null) {
        break missingId;
      }

      id = R.id.search_iv_delete;
      ImageView searchIvDelete = ViewBindings.findChildViewById(rootView, id);
      if (searchIvDelete == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameters; swapping two arguments of the same
      // type, such as the two RelativeLayouts, would compile yet bind the wrong views.
      return new DocumentScannerDialogRenameBinding((LinearLayout) rootView, flEditInput, positive,
          reDelete, searchEtInput, searchIvDelete, title, tvCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
