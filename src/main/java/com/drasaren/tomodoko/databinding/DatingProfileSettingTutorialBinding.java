/*
 * Binds the dating_profile_setting_tutorial layout: a ConstraintLayout root holding btnSetting,
 * descriptionTextView and handImageView. Calls run as one chain: inflate, an optional attach, then
 * bind. bind either returns a binding whose fields are all non-null or throws before any instance
 * is made.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasaren.tomodoko.R;

public final class DatingProfileSettingTutorialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnSetting;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final ImageView handImageView;

  private DatingProfileSettingTutorialBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnSetting, @NonNull TextView descriptionTextView,
      @NonNull ImageView handImageView) {
    this.rootView = rootView;
    this.btnSetting = btnSetting;
    this.descriptionTextView = descriptionTextView;
    this.handImageView = handImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DatingProfileSettingTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DatingProfileSettingTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dating_profile_setting_tutorial, parent, false);
    // addView runs only on this flag, so with a null parent the flag must stay false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DatingProfileSettingTutorialBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its resource name.
    int id;
    // Each step writes id before its lookup, which lets the code after the block report the right
    // view; e.g. descriptionTextView when only btnSetting was found.
    missingId: {
      id = R.id.btnSetting;
      ImageView btnSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnSetting == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.handImageView;
      ImageView handImageView = ViewBindings.findChildViewById(rootView, id);
      if (handImageView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type fails here
      // with ClassCastException.
      return new DatingProfileSettingTutorialBinding((ConstraintLayout) rootView, btnSetting,
          descriptionTextView, handImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
