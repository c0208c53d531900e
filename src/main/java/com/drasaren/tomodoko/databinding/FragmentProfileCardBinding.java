/*
 * Binds the fragment_profile_card layout to ten typed fields. These are three ConstraintLayouts
 * (card background, card layout and profile image layout), a ProfilePicture and two text views.
 * The rest are image views for card_deco, a logo, a QR code and logo_on_qr. Either inflate
 * overload builds the view tree and passes it to bind. bind looks each id up in declaration order
 * and constructs the binding only when all ten exist, throwing with the first missing id's name
 * otherwise.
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
import com.drasaren.tomodoko.ui.component.ProfilePicture;

public final class FragmentProfileCardBinding implements ViewBinding {
  /**
   * The root view given to bind. cardBackground, cardLayout and profileImageLayout are other
   * ConstraintLayouts found beneath it, not this one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout cardBackground;

  @NonNull
  public final ImageView cardDeco;

  @NonNull
  public final ConstraintLayout cardLayout;

  @NonNull
  public final TextView handleTextView;

  @NonNull
  public final TextView handleTitleTextView;

  @NonNull
  public final ImageView logoImageView;

  @NonNull
  public final ImageView logoOnQr;

  @NonNull
  public final ConstraintLayout profileImageLayout;

  @NonNull
  public final ProfilePicture profilePicture;

  @NonNull
  public final ImageView qrCodeImageView;

  /**
   * Private, so instances come only from bind, after every view has been found non-null.
   */
  private FragmentProfileCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cardBackground, @NonNull ImageView cardDeco,
      @NonNull ConstraintLayout cardLayout, @NonNull TextView handleTextView,
      @NonNull TextView handleTitleTextView, @NonNull ImageView logoImageView,
      @NonNull ImageView logoOnQr, @NonNull ConstraintLayout profileImageLayout,
      @NonNull ProfilePicture profilePicture, @NonNull ImageView qrCodeImageView) {
    this.rootView = rootView;
    this.cardBackground = cardBackground;
    this.cardDeco = cardDeco;
    this.cardLayout = cardLayout;
    this.handleTextView = handleTextView;
    this.handleTitleTextView = handleTitleTextView;
    this.logoImageView = logoImageView;
    this.logoOnQr = logoOnQr;
    this.profileImageLayout = profileImageLayout;
    this.profilePicture = profilePicture;
    this.qrCodeImageView = qrCodeImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): with no parent, the root is neither attached nor
    // given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive the root's layout params
    // while still returning the layout root. The root is attached by addView only on request,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_profile_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileCardBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so it can be reported.
    int id;
    missingId: {
      id = R.id.card_background;
      // The generic lookup is cast to ConstraintLayout here. A view of another type under
      // card_background throws ClassCastException rather than reaching the missing-view report.
      ConstraintLayout cardBackground = ViewBindings.findChildViewById(rootView, id);
      if (cardBackground == null) {
        break missingId;
      }

      id = R.id.card_deco;
      ImageView cardDeco = ViewBindings.findChildViewById(rootView, id);
      if (cardDeco == null) {
        break missingId;
      }

      id = R.id.cardLayout;
      ConstraintLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.handle_textView;
      TextView handleTextView = ViewBindings.findChildViewById(rootView, id);
      if (handleTextView == null) {
        break missingId;
      }

      id = R.id.handleTitle_textView;
      TextView handleTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (handleTitleTextView == null) {
        break missingId;
      }

      id = R.id.logo_imageView;
      ImageView logoImageView = ViewBindings.findChildViewById(rootView, id);
      if (logoImageView == null) {
        break missingId;
      }

      id = R.id.logo_on_qr;
      ImageView logoOnQr = ViewBindings.findChildViewById(rootView, id);
      if (logoOnQr == null) {
        break missingId;
      }

      id = R.id.profile_image_layout;
      ConstraintLayout profileImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileImageLayout == null) {
        break missingId;
      }

      id = R.id.profilePicture;
      // ProfilePicture is a custom view type, so the view under the profilePicture id must be that
      // class for this assignment to succeed.
      ProfilePicture profilePicture = ViewBindings.findChildViewById(rootView, id);
      if (profilePicture == null) {
        break missingId;
      }

      id = R.id.qr_code_imageView;
      ImageView qrCodeImageView = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeImageView == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a ConstraintLayout. A root of another type
      // fails here even when all ten children were found.
      return new FragmentProfileCardBinding((ConstraintLayout) rootView, cardBackground, cardDeco,
          cardLayout, handleTextView, handleTitleTextView, logoImageView, logoOnQr,
          profileImageLayout, profilePicture, qrCodeImageView);
    }
    // id is the last one assigned, i.e. the first view not found. This gives e.g.
    // "com.drasaren.tomodoko:id/card_background".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
