/*
 * Binds a LinearLayout-rooted screen with a search EditText, an included title layout, an icon, a
 * country-code ListView, a search box and a spacer view. bind checks six ids in a fixed order and
 * stops at the first one missing. The include is turned into its own LayoutAccountTitleBinding in
 * the middle of that sequence. As a result, the returned holder reaches the title's children
 * through a nested binding rather than through direct fields.
 */
package com.pelnemex.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelnemex.documentscan.R;

public final class ActivityAccountCountryAreaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearch;

  /**
   * Nested binding for the included title layout. It is built from the include's root view, not
   * from this screen's root.
   */
  @NonNull
  public final LayoutAccountTitleBinding includeAccountTitle;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ListView lvCountryCode;

  @NonNull
  public final RelativeLayout rlSearchBox;

  /**
   * Held as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View vSpace;

  private ActivityAccountCountryAreaBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etSearch, @NonNull LayoutAccountTitleBinding includeAccountTitle,
      @NonNull ImageView ivIcon, @NonNull ListView lvCountryCode,
      @NonNull RelativeLayout rlSearchBox, @NonNull View vSpace) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.includeAccountTitle = includeAccountTitle;
    this.ivIcon = ivIcon;
    this.lvCountryCode = lvCountryCode;
    this.rlSearchBox = rlSearchBox;
    this.vSpace = vSpace;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountCountryAreaBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the root comes back detached, with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountCountryAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params. If attachToParent is true it must be
    // non-null for the addView below.
    View root = inflater.inflate(R.layout.activity_account_country_area, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountCountryAreaBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.et_search;
      EditText etSearch = rootView.findViewById(id);
      if (etSearch == null) {
        break missingId;
      }

      // An id set on an include is applied to the included layout's root, so this lookup returns
      // that root. The root is then handed to the nested bind.
      id = R.id.include_account_title;
      View includeAccountTitle = rootView.findViewById(id);
      if (includeAccountTitle == null) {
        break missingId;
      }
      // Runs before the iv_icon and later lookups, so any exception from the nested bind surfaces
      // before a later missing view would be reported.
      LayoutAccountTitleBinding binding_includeAccountTitle = LayoutAccountTitleBinding.bind(includeAccountTitle);

      id = R.id.iv_icon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.lv_country_code;
      ListView lvCountryCode = rootView.findViewById(id);
      if (lvCountryCode == null) {
        break missingId;
      }

      id = R.id.rl_search_box;
      RelativeLayout rlSearchBox = rootView.findViewById(id);
      if (rlSearchBox == null) {
        break missingId;
      }

      id = R.id.v_space;
      View vSpace = rootView.findViewById(id);
      if (vSpace == null) {
        break missingId;
      }

      // Requires a LinearLayout root. A different root type fails the cast with
      // ClassCastException.
      return new ActivityAccountCountryAreaBinding((LinearLayout) rootView, etSearch,
          binding_includeAccountTitle, ivIcon, lvCountryCode, rlSearchBox, vSpace);
    }
    // id still holds whichever lookup broke out of the block, so the message names exactly that
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
