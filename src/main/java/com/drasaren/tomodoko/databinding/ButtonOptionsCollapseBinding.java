/*
 * Holds direct references to the badge container, badge text view and BounceImageButton of one
 * button_options_collapse view tree. Both inflate overloads build the tree and hand its root to
 * bind, which finds each child by ID and either returns a binding or throws; bind also works on a
 * view inflated elsewhere.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.BounceImageButton;

public final class ButtonOptionsCollapseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout badge;

  @NonNull
  public final TextView badgeTextView;

  @NonNull
  public final BounceImageButton button;

  @NonNull
  public static ButtonOptionsCollapseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonOptionsCollapseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params; the root is added by hand
    // below, which means attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.button_options_collapse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private ButtonOptionsCollapseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout badge, @NonNull TextView badgeTextView,
      @NonNull BounceImageButton button) {
    this.rootView = rootView;
    this.badge = badge;
    this.badgeTextView = badgeTextView;
    this.button = button;
  }

  @NonNull
  public static ButtonOptionsCollapseBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it on the first view not found: with badge
    // present but badge_text_view absent, the message names badge_text_view. On success the root
    // must itself be a ConstraintLayout for the cast.
    missingId: {
      id = R.id.badge;
      ConstraintLayout badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.badge_text_view;
      TextView badgeTextView = ViewBindings.findChildViewById(rootView, id);
      if (badgeTextView == null) {
        break missingId;
      }

      id = R.id.button;
      BounceImageButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      return new ButtonOptionsCollapseBinding((ConstraintLayout) rootView, badge, badgeTextView,
          button);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
