/*
 * Holds direct references to the badge container, badge number text view and BounceImageButton of
 * one button_round_with_badge view tree, set once in the private constructor. Either inflate
 * overload builds the tree and passes its root to bind, which looks up each child by ID and
 * returns a binding or throws; getRoot hands back the root for placing in a hierarchy.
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

public final class ButtonRoundWithBadgeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout badge;

  @NonNull
  public final TextView badgeNumberTextView;

  @NonNull
  public final BounceImageButton bounceImageButton;

  @NonNull
  public static ButtonRoundWithBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonRoundWithBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root itself afterwards, so attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.button_round_with_badge, parent, false);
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

  private ButtonRoundWithBadgeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout badge, @NonNull TextView badgeNumberTextView,
      @NonNull BounceImageButton bounceImageButton) {
    this.rootView = rootView;
    this.badge = badge;
    this.badgeNumberTextView = badgeNumberTextView;
    this.bounceImageButton = bounceImageButton;
  }

  @NonNull
  public static ButtonRoundWithBadgeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run badge, badge_number_text_view, bounce_image_button; id tracks the current one,
    // so a break reports the first view missing in that order.
    missingId: {
      id = R.id.badge;
      ConstraintLayout badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.badge_number_text_view;
      TextView badgeNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (badgeNumberTextView == null) {
        break missingId;
      }

      id = R.id.bounce_image_button;
      BounceImageButton bounceImageButton = ViewBindings.findChildViewById(rootView, id);
      if (bounceImageButton == null) {
        break missingId;
      }

      return new ButtonRoundWithBadgeBinding((ConstraintLayout) rootView, badge, badgeNumberTextView,
          bounceImageButton);
    }
    // getResourceName turns the failing ID into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
