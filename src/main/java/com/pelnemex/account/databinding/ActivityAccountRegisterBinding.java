/*
 * Binds a register screen rooted in a LinearLayout with twelve named children. These include a
 * fragment container, checkbox and close images, two LinearLayouts, a PrivacyToastView, four
 * TextViews and two tab ImageViews. Both inflate overloads call bind, which looks up the twelve
 * ids one after another in a fixed order. The holder is built only if every lookup succeeds. The
 * first missing id ends the sequence and is reported by name, so a layout missing several views
 * reports only the earliest in that order.
 */
package com.pelnemex.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelnemex.account.ui.widget.PrivacyToastView;
import com.pelnemex.documentscan.R;

public final class ActivityAccountRegisterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flFragment;

  @NonNull
  public final ImageView ivCheckBox;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llLoginEn;

  @NonNull
  public final LinearLayout llTab;

  /**
   * Custom view type. findViewById returns it already typed, so callers need no cast.
   */
  @NonNull
  public final PrivacyToastView ptvToast;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvPolicy;

  @NonNull
  public final TextView tvRegister;

  /**
   * Declared as an ImageView, so callers get image methods on it, not TextView ones.
   */
  @NonNull
  public final ImageView tvTabEmail;

  /**
   * Also an ImageView, paired with tvTabEmail inside llTab.
   */
  @NonNull
  public final ImageView tvTabPhone;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, which passes all twelve children non-null. The
   * argument order here must match the order bind passes them in.
   */
  private ActivityAccountRegisterBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flFragment, @NonNull ImageView ivCheckBox, @NonNull ImageView ivClose,
      @NonNull LinearLayout llLoginEn, @NonNull LinearLayout llTab,
      @NonNull PrivacyToastView ptvToast, @NonNull TextView tvLogin, @NonNull TextView tvPolicy,
      @NonNull TextView tvRegister, @NonNull ImageView tvTabEmail, @NonNull ImageView tvTabPhone,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.flFragment = flFragment;
    this.ivCheckBox = ivCheckBox;
    this.ivClose = ivClose;
    this.llLoginEn = llLoginEn;
    this.llTab = llTab;
    this.ptvToast = ptvToast;
    this.tvLogin = tvLogin;
    this.tvPolicy = tvPolicy;
    this.tvRegister = tvRegister;
    this.tvTabEmail = tvTabEmail;
    this.tvTabPhone = tvTabPhone;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params. With attachToParent true it must be non-null, since
    // addView is called on it.
    View root = inflater.inflate(R.layout.activity_account_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountRegisterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.fl_fragment;
      FrameLayout flFragment = rootView.findViewById(id);
      if (flFragment == null) {
        break missingId;
      }

      // Each step reassigns id before looking it up, so after a break id always names the failing
      // view.
      id = R.id.iv_check_box;
      ImageView ivCheckBox = rootView.findViewById(id);
      if (ivCheckBox == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_login_en;
      LinearLayout llLoginEn = rootView.findViewById(id);
      if (llLoginEn == null) {
        break missingId;
      }

      id = R.id.ll_tab;
      LinearLayout llTab = rootView.findViewById(id);
      if (llTab == null) {
        break missingId;
      }

      id = R.id.ptv_toast;
      PrivacyToastView ptvToast = rootView.findViewById(id);
      if (ptvToast == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = rootView.findViewById(id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_policy;
      TextView tvPolicy = rootView.findViewById(id);
      if (tvPolicy == null) {
        break missingId;
      }

      id = R.id.tv_register;
      TextView tvRegister = rootView.findViewById(id);
      if (tvRegister == null) {
        break missingId;
      }

      // Expects an ImageView at this id. A view of another type at the id would fail the cast in
      // findViewById.
      id = R.id.tv_tab_email;
      ImageView tvTabEmail = rootView.findViewById(id);
      if (tvTabEmail == null) {
        break missingId;
      }

      id = R.id.tv_tab_phone;
      ImageView tvTabPhone = rootView.findViewById(id);
      if (tvTabPhone == null) {
        break missingId;
      }

      // Last of the twelve lookups. If only tv_title is missing, all eleven earlier lookups
      // succeed and the message names tv_title.
      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout. Any other root type throws ClassCastException even
      // though every child was found.
      return new ActivityAccountRegisterBinding((LinearLayout) rootView, flFragment, ivCheckBox,
          ivClose, llLoginEn, llTab, ptvToast, tvLogin, tvPolicy, tvRegister, tvTabEmail, tvTabPhone,
          tvTitle);
    }
    // The resource name of the id held at the break point becomes part of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
