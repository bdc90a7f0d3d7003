/*
 * Binds a dialog layout rooted at a LinearLayout with title and message text, negtive and positive
 * text views, and an input area made of the FrameLayout flEditInput, the EditText searchEtInput
 * and the ImageView searchIvDelete. inflate builds the tree from R.layout.common_dialog_layout and
 * passes the root to bind. bind finds the seven children by ID in field order and returns an
 * immutable holder, or throws naming the first ID it cannot find. Callers show getRoot and read or
 * change the children through the public fields.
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

public final class CommonDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flEditInput;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView negtive;

  @NonNull
  public final TextView positive;

  /**
   * Gives callers direct access to the EditText; this class never reads or writes its text.
   */
  @NonNull
  public final EditText searchEtInput;

  @NonNull
  public final ImageView searchIvDelete;

  @NonNull
  public final TextView title;

  private CommonDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flEditInput, @NonNull TextView message, @NonNull TextView negtive,
      @NonNull TextView positive, @NonNull EditText searchEtInput,
      @NonNull ImageView searchIvDelete, @NonNull TextView title) {
    this.rootView = rootView;
    this.flEditInput = flEditInput;
    this.message = message;
    this.negtive = negtive;
    this.positive = positive;
    this.searchEtInput = searchEtInput;
    this.searchIvDelete = searchIvDelete;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument inflate with no parent and no attaching; the caller places
    // getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root rather than the parent, so bind receives the
    // LinearLayout; attaching is done by addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.common_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonDialogLayoutBinding bind(@NonNull View rootView) {
    // When a required view is missing, id holds its ID for the error message.
    int id;
    // id is assigned before each lookup; if search_et_input is absent, id holds
    // R.id.search_et_input at the break, so the message names it and the later lookups are
    // skipped.
    missingId: {
      id = R.id.fl_edit_input;
      FrameLayout flEditInput = ViewBindings.findChildViewById(rootView, id);
      if (flEditInput == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.negtive;
      TextView negtive = ViewBindings.findChildViewById(rootView, id);
      if (negtive == null) {
        break missingId;
      }

      id = R.id.positive;
      TextView positive = ViewBindings.findChildViewById(rootView, id);
      if (positive == null) {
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

      // The root cast throws ClassCastException if the inflated root is not a LinearLayout.
      return new CommonDialogLayoutBinding((LinearLayout) rootView, flEditInput, message, negtive,
          positive, searchEtInput, searchIvDelete, title);
    }
    // Runs only after a break; getResourceName gives the readable package:type/entry name of the
    // missing ID for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
