/*
 * Binds the dating_tutorial_profile_view layout to typed fields for its root and three child
 * views, so callers skip repeated id lookups. Both inflate overloads end in bind, which looks the
 * children up one at a time and builds the instance only when all are found; otherwise it throws,
 * naming the first id it could not find.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.ActionButton;

public final class DatingTutorialProfileViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnNext;

  @NonNull
  public final ActionButton btnProfile;

  @NonNull
  public final LinearLayout descriptionsLayout;

  /**
   * Private, so the only way to get an instance is through bind after every lookup has succeeded.
   */
  private DatingTutorialProfileViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnNext, @NonNull ActionButton btnProfile,
      @NonNull LinearLayout descriptionsLayout) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.btnProfile = btnProfile;
    this.descriptionsLayout = descriptionsLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DatingTutorialProfileViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no parent-derived layout params and comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DatingTutorialProfileViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; the false
    // argument leaves attaching to the flag below.
    View root = inflater.inflate(R.layout.dating_tutorial_profile_view, parent, false);
    // A true flag requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DatingTutorialProfileViewBinding bind(@NonNull View rootView) {
    // Keeps the id currently being looked up, so after a break it still names the view that was
    // missing.
    int id;
    missingId: {
      id = R.id.btn_next;
      LinearLayout btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_profile;
      ActionButton btnProfile = ViewBindings.findChildViewById(rootView, id);
      if (btnProfile == null) {
        break missingId;
      }

      id = R.id.descriptions_layout;
      LinearLayout descriptionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (descriptionsLayout == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new DatingTutorialProfileViewBinding((ConstraintLayout) rootView, btnNext, btnProfile,
          descriptionsLayout);
    }
    // Example: if btn_next is found but btn_profile is not, id is still R.id.btn_profile, so the
    // message ends with a name such as ...:id/btn_profile.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
