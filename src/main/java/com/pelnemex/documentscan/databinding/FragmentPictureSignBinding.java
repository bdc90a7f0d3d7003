/*
 * Binds the fragment_picture_sign layout to a holder exposing its RelativeLayout root and one
 * SignatureView child. inflate builds the tree from the layout and calls bind, which throws a
 * NullPointerException naming sign_view if that child cannot be found.
 */
package com.pelnemex.documentscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnemex.documentscan.R;
import com.pelnemex.documentscan.view.widget.SignatureView;

public final class FragmentPictureSignBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The project's own SignatureView type; the view under sign_view must be of this class, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SignatureView signView;

  private FragmentPictureSignBinding(@NonNull RelativeLayout rootView,
      @NonNull SignatureView signView) {
    this.rootView = rootView;
    this.signView = signView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPictureSignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPictureSignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached; attaching through addView requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_picture_sign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPictureSignBinding bind(@NonNull View rootView) {
    // Looks up the required child; if it is missing, breaks out with its ID.
    int id;
    missingId: {
      id = R.id.sign_view;
      SignatureView signView = ViewBindings.findChildViewById(rootView, id);
      if (signView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout.
      return new FragmentPictureSignBinding((RelativeLayout) rootView, signView);
    }
    // Only sign_view can reach here, so the message ends in ":id/sign_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
