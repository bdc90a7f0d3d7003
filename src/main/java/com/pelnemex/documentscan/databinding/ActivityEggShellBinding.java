/*
 * Binds the activity_egg_shell layout, whose root must be a FrameLayout, to typed references for
 * its cbTest check box and titleBar. The inflate overloads inflate the layout and hand its root to
 * bind, which looks both ids up in order and throws a NullPointerException naming the first one
 * absent; otherwise the private constructor stores the views.
 */
package com.pelnemex.documentscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnemex.documentscan.R;
import com.pelnemex.documentscan.view.widget.NormalTitleBar;

public final class ActivityEggShellBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CheckBox cbTest;

  @NonNull
  public final NormalTitleBar titleBar;

  private ActivityEggShellBinding(@NonNull FrameLayout rootView, @NonNull CheckBox cbTest,
      @NonNull NormalTitleBar titleBar) {
    this.rootView = rootView;
    this.cbTest = cbTest;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEggShellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEggShellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches here, so the returned view is the layout's own root; the optional addView
    // below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_egg_shell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEggShellBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.cb_test;
      CheckBox cbTest = ViewBindings.findChildViewById(rootView, id);
      if (cbTest == null) {
        break missingId;
      }

      id = R.id.title_bar;
      NormalTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The FrameLayout cast fails with ClassCastException when bind is given a root of any other
      // type.
      return new ActivityEggShellBinding((FrameLayout) rootView, cbTest, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
