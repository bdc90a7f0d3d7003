/*
 * Connects the activity_choice_language layout to typed view fields. inflate builds the view tree
 * and hands its root to bind. bind looks up five required children by id one after another and
 * either returns a binding holding them or throws, naming the first id it could not find. bind
 * casts the root to LinearLayout, so the layout's top view must be one.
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
import androidx.viewpager.widget.ViewPager;

import com.pelnemex.documentscan.R;
import com.pelnemex.documentscan.view.widget.ChoiceTitleBar;

public final class ActivityChoiceLanguageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ChoiceTitleBar titleBar;

  @NonNull
  public final TextView tvOcr;

  @NonNull
  public final TextView tvPager;

  @NonNull
  public final TextView tvRotate;

  @NonNull
  public final ViewPager vpImage;

  /**
   * Private, so instances come only from bind after every child lookup has succeeded; the fields
   * are therefore never null.
   */
  private ActivityChoiceLanguageBinding(@NonNull LinearLayout rootView,
      @NonNull ChoiceTitleBar titleBar, @NonNull TextView tvOcr, @NonNull TextView tvPager,
      @NonNull TextView tvRotate, @NonNull ViewPager vpImage) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.tvOcr = tvOcr;
    this.tvPager = tvPager;
    this.tvRotate = tvRotate;
    this.vpImage = vpImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChoiceLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout_* attributes have nothing to resolve against and the
    // view is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChoiceLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches here. The parent, when given, only supplies layout
    // parameters, and attaching happens below if asked.
    View root = inflater.inflate(R.layout.activity_choice_language, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChoiceLanguageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores its id before searching, so when a lookup breaks out, id still names the
    // view that was missing.
    missingId: {
      id = R.id.title_bar;
      ChoiceTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_ocr;
      TextView tvOcr = ViewBindings.findChildViewById(rootView, id);
      if (tvOcr == null) {
        break missingId;
      }

      id = R.id.tv_pager;
      TextView tvPager = ViewBindings.findChildViewById(rootView, id);
      if (tvPager == null) {
        break missingId;
      }

      id = R.id.tv_rotate;
      TextView tvRotate = ViewBindings.findChildViewById(rootView, id);
      if (tvRotate == null) {
        break missingId;
      }

      id = R.id.vp_image;
      ViewPager vpImage = ViewBindings.findChildViewById(rootView, id);
      if (vpImage == null) {
        break missingId;
      }

      return new ActivityChoiceLanguageBinding((LinearLayout) rootView, titleBar, tvOcr, tvPager,
          tvRotate, vpImage);
    }
    // getResourceName turns the numeric id into its readable package:type/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
