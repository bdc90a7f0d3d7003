/*
 * Binds a LinearLayout-rooted screen made of a FixedWebView, an included title layout and a
 * ProgressBar. Callers inflate it or pass an existing view to bind. bind looks up the web view,
 * then the include, which it wraps in a nested LayoutAccountTitleBinding, then the progress bar.
 * The first missing id stops the sequence and is reported in a NullPointerException.
 */
package com.pelnemex.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelnemex.common.widget.FixedWebView;
import com.pelnemex.documentscan.R;

public final class ActivityAccountPolicyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FixedWebView fwvWebView;

  /**
   * Nested binding for the included title layout, so the title's own views are reached through
   * this field.
   */
  @NonNull
  public final LayoutAccountTitleBinding includeAccountTitle;

  /**
   * Part of the same layout as the web view, so both are available from one holder.
   */
  @NonNull
  public final ProgressBar pbProgressBar;

  private ActivityAccountPolicyBinding(@NonNull LinearLayout rootView,
      @NonNull FixedWebView fwvWebView, @NonNull LayoutAccountTitleBinding includeAccountTitle,
      @NonNull ProgressBar pbProgressBar) {
    this.rootView = rootView;
    this.fwvWebView = fwvWebView;
    this.includeAccountTitle = includeAccountTitle;
    this.pbProgressBar = pbProgressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. When attachToParent is true it must be non-null,
    // because addView is then called on it.
    View root = inflater.inflate(R.layout.activity_account_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountPolicyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.fwv_webView;
      FixedWebView fwvWebView = rootView.findViewById(id);
      if (fwvWebView == null) {
        break missingId;
      }

      // The include's id names the root of the included layout, so this finds that root rather
      // than a wrapper.
      id = R.id.include_account_title;
      View includeAccountTitle = rootView.findViewById(id);
      if (includeAccountTitle == null) {
        break missingId;
      }
      // Built before pb_progressBar is looked up, so any failure in the nested bind comes first.
      LayoutAccountTitleBinding binding_includeAccountTitle = LayoutAccountTitleBinding.bind(includeAccountTitle);

      id = R.id.pb_progressBar;
      ProgressBar pbProgressBar = rootView.findViewById(id);
      if (pbProgressBar == null) {
        break missingId;
      }

      // The cast demands a LinearLayout root. Any other root type throws ClassCastException.
      return new ActivityAccountPolicyBinding((LinearLayout) rootView, fwvWebView,
          binding_includeAccountTitle, pbProgressBar);
    }
    // Maps the failing id to its resource name so the exception says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
