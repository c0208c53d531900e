/*
 * Gives typed access to the views of the bottom_sheet_profile_card layout: a ConstraintLayout root
 * plus 16 required descendants held in final public fields. Either inflate overload inflates the
 * layout, optionally adds it to a parent, and passes the root to bind. bind resolves each child by
 * id in order and fails on the first absent one with a NullPointerException naming it. Some ids,
 * such as drag_bar and handle_text_view, are also used by the profile sheet layout, but each bind
 * searches only its own root, so they never resolve across layouts.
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
import com.drasaren.tomodoko.ui.component.FadingEdgeRecyclerView;
import com.drasaren.tomodoko.ui.component.ProfilePicture;

public final class BottomSheetProfileCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ConstraintLayout cardBackground;

  @NonNull
  public final ImageView cardDeco;

  @NonNull
  public final ConstraintLayout cardLayout;

  @NonNull
  public final ImageView dragBar;

  @NonNull
  public final TextView handleTextView;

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

  @NonNull
  public final FadingEdgeRecyclerView recyclerView;

  @NonNull
  public final TextView socialPromptMessageTextView;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView usernameTextView;

  /**
   * Private, so instances come only from bind, after each child has passed its null check.
   */
  private BottomSheetProfileCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnClose, @NonNull ConstraintLayout cardBackground,
      @NonNull ImageView cardDeco, @NonNull ConstraintLayout cardLayout,
      @NonNull ImageView dragBar, @NonNull TextView handleTextView,
      @NonNull ImageView logoImageView, @NonNull ImageView logoOnQr,
      @NonNull ConstraintLayout profileImageLayout, @NonNull ProfilePicture profilePicture,
      @NonNull ImageView qrCodeImageView, @NonNull FadingEdgeRecyclerView recyclerView,
      @NonNull TextView socialPromptMessageTextView, @NonNull TextView subtitleTextView,
      @NonNull TextView titleTextView, @NonNull TextView usernameTextView) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.cardBackground = cardBackground;
    this.cardDeco = cardDeco;
    this.cardLayout = cardLayout;
    this.dragBar = dragBar;
    this.handleTextView = handleTextView;
    this.logoImageView = logoImageView;
    this.logoOnQr = logoOnQr;
    this.profileImageLayout = profileImageLayout;
    this.profilePicture = profilePicture;
    this.qrCodeImageView = qrCodeImageView;
    this.recyclerView = recyclerView;
    this.socialPromptMessageTextView = socialPromptMessageTextView;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
    this.usernameTextView = usernameTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetProfileCardBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_* attributes have no container to turn into layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetProfileCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false here so the returned view is the layout root rather than the parent,
    // which bind needs for searching and casting; the parent is still passed to supply layout
    // params.
    View root = inflater.inflate(R.layout.bottom_sheet_profile_card, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetProfileCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the error below.
    int id;
    // Control leaves this block only by return or by break. A break carries the failed id to the
    // error path. For example, if qrCodeImageView is absent, id holds R.id.qrCodeImageView and the
    // later lookups are skipped.
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.cardBackground;
      ConstraintLayout cardBackground = ViewBindings.findChildViewById(rootView, id);
      if (cardBackground == null) {
        break missingId;
      }

      id = R.id.cardDeco;
      ImageView cardDeco = ViewBindings.findChildViewById(rootView, id);
      if (cardDeco == null) {
        break missingId;
      }

      id = R.id.cardLayout;
      ConstraintLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.drag_bar;
      ImageView dragBar = ViewBindings.findChildViewById(rootView, id);
      if (dragBar == null) {
        break missingId;
      }

      id = R.id.handle_text_view;
      TextView handleTextView = ViewBindings.findChildViewById(rootView, id);
      if (handleTextView == null) {
        break missingId;
      }

      id = R.id.logoImageView;
      ImageView logoImageView = ViewBindings.findChildViewById(rootView, id);
      if (logoImageView == null) {
        break missingId;
      }

      id = R.id.logoOnQr;
      ImageView logoOnQr = ViewBindings.findChildViewById(rootView, id);
      if (logoOnQr == null) {
        break missingId;
      }

      id = R.id.profileImageLayout;
      ConstraintLayout profileImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileImageLayout == null) {
        break missingId;
      }

      id = R.id.profilePicture;
      ProfilePicture profilePicture = ViewBindings.findChildViewById(rootView, id);
      if (profilePicture == null) {
        break missingId;
      }

      id = R.id.qrCodeImageView;
      ImageView qrCodeImageView = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeImageView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      FadingEdgeRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.socialPromptMessageTextView;
      TextView socialPromptMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (socialPromptMessageTextView == null) {
        break missingId;
      }

      id = R.id.subtitleTextView;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.usernameTextView;
      TextView usernameTextView = ViewBindings.findChildViewById(rootView, id);
      if (usernameTextView == null) {
        break missingId;
      }

      // The root cast is checked only at run time, so a non-ConstraintLayout root throws
      // ClassCastException after all children were found.
      return new BottomSheetProfileCardBinding((ConstraintLayout) rootView, btnClose,
          cardBackground, cardDeco, cardLayout, dragBar, handleTextView, logoImageView, logoOnQr,
          profileImageLayout, profilePicture, qrCodeImageView, recyclerView,
          socialPromptMessageTextView, subtitleTextView, titleTextView, usernameTextView);
    }
    // The full package:type/entry resource name goes into the message, so the failing id can be
    // read without mapping the integer back.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
