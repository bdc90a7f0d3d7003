/*
 * Binds the fragment_image_list layout: inflate builds the tree, then bind looks up a TextView and
 * a ViewPager under the FrameLayout root and wraps all three views in one holder. A missing child
 * makes bind throw a NullPointerException naming it, with tv_pager checked before view_pager.
 */
package com.pelnemex.documentscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.pelnemex.documentscan.R;

public final class FragmentImageListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvPager;

  @NonNull
  public final ViewPager viewPager;

  private FragmentImageListBinding(@NonNull FrameLayout rootView, @NonNull TextView tvPager,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.tvPager = tvPager;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImageListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached; when attachToParent is true, parent must be non-null for the addView
    // call below.
    View root = inflater.inflate(R.layout.fragment_image_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImageListBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its ID.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it identifies which of the two views was
      // missing.
      id = R.id.tv_pager;
      TextView tvPager = ViewBindings.findChildViewById(rootView, id);
      if (tvPager == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Requires the layout root to be a FrameLayout; otherwise this cast throws
      // ClassCastException.
      return new FragmentImageListBinding((FrameLayout) rootView, tvPager, viewPager);
    }
    // For example, a missing view_pager produces a message ending in ":id/view_pager".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
