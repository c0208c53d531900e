/*
 * Inflates or wraps the place-setup success layout and holds its five required child views.
 * inflate builds the view tree and passes it to bind. bind verifies that each child exists before
 * the private constructor is called, and it throws naming the first absent id if one is missing.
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

import com.airbnb.lottie.LottieAnimationView;
import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.BounceTextButton;

public final class FragmentPlaceSetupSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BounceTextButton btnNext;

  @NonNull
  public final TextView messageTextView;

  @NonNull
  public final ImageView placeImageView;

  @NonNull
  public final LottieAnimationView ribbonsEffect;

  @NonNull
  public final TextView titleTextView;

  /**
   * Called only by bind, after the five lookups have all returned non-null views.
   */
  private FragmentPlaceSetupSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull BounceTextButton btnNext, @NonNull TextView messageTextView,
      @NonNull ImageView placeImageView, @NonNull LottieAnimationView ribbonsEffect,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.messageTextView = messageTextView;
    this.placeImageView = placeImageView;
    this.ribbonsEffect = ribbonsEffect;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlaceSetupSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlaceSetupSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the result is the layout root; if attachToParent is true, the
    // root is added to parent afterwards, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_place_setup_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlaceSetupSuccessBinding bind(@NonNull View rootView) {
    // Set before every lookup, so after a break it holds the id whose lookup failed.
    int id;
    // Stops at the first missing child. If ribbonsEffect is absent, btnNext, messageTextView and
    // placeImageView are found, id remains R.id.ribbonsEffect, and titleTextView is never
    // searched.
    missingId: {
      id = R.id.btnNext;
      BounceTextButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.messageTextView;
      TextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      id = R.id.placeImageView;
      ImageView placeImageView = ViewBindings.findChildViewById(rootView, id);
      if (placeImageView == null) {
        break missingId;
      }

      id = R.id.ribbonsEffect;
      LottieAnimationView ribbonsEffect = ViewBindings.findChildViewById(rootView, id);
      if (ribbonsEffect == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Casting rootView requires the layout's root to be a ConstraintLayout; any other root type
      // fails here after all five children were found.
      return new FragmentPlaceSetupSuccessBinding((ConstraintLayout) rootView, btnNext,
          messageTextView, placeImageView, ribbonsEffect, titleTextView);
    }
    // Builds the message from the resource name of the missing id, for example
    // com.drasaren.tomodoko:id/btnNext.
    String missingId = rootView.getResources().getResourceName(id);
    // Binding fails with an exception instead of returning null, so callers can rely on every
    // field being set.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
