/*
 * Binds the dialog_fragment_choice_language layout, whose root is a FrameLayout, to its one
 * required view, rvLanguage; inflate passes the inflated root to bind, which finds rv_language or
 * throws with that id's resource name.
 */
package com.pelnemex.documentscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnemex.documentscan.R;
import com.pelnemex.documentscan.view.widget.MaxHeightRecyclerView;

public final class DialogFragmentChoiceLanguageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaxHeightRecyclerView rvLanguage;

  private DialogFragmentChoiceLanguageBinding(@NonNull FrameLayout rootView,
      @NonNull MaxHeightRecyclerView rvLanguage) {
    this.rootView = rootView;
    this.rvLanguage = rvLanguage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentChoiceLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentChoiceLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return this layout's root, not the parent; attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.dialog_fragment_choice_language, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentChoiceLanguageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the required view when it is missing.
    int id;
    missingId: {
      id = R.id.rv_language;
      MaxHeightRecyclerView rvLanguage = ViewBindings.findChildViewById(rootView, id);
      if (rvLanguage == null) {
        break missingId;
      }

      // Reached only when rv_language was found, so rvLanguage is never null in a built binding.
      return new DialogFragmentChoiceLanguageBinding((FrameLayout) rootView, rvLanguage);
    }
    // Only reached when that single lookup returned null, so id here is always R.id.rv_language.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
