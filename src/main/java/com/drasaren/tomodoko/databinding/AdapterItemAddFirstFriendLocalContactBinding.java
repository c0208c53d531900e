/*
 * Binds one contact row of the add-first-friend list: a profile picture, a name, a send button, a
 * Lottie loading animation and a success label. inflate creates the row layout and passes its root
 * to bind. bind checks five children in a fixed order and either builds the binding or throws a
 * NullPointerException naming the first absent child. itemView and the root are the same object,
 * so both stand for the whole row.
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

import com.airbnb.lottie.LottieAnimationView;
import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.BounceTextButton;
import com.drasaren.tomodoko.ui.component.ProfilePicture;

public final class AdapterItemAddFirstFriendLocalContactBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BounceTextButton btnConfirmSend;

  @NonNull
  public final TextView contactAddSuccess;

  /**
   * Same object as rootView, reachable as a public field as well as through getRoot.
   */
  @NonNull
  public final ConstraintLayout itemView;

  @NonNull
  public final LottieAnimationView loadingProgress;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final ProfilePicture profilePicture;

  @NonNull
  public static AdapterItemAddFirstFriendLocalContactBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemAddFirstFriendLocalContactBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With false here and a manual addView below, the inflater returns the row's own root instead
    // of the parent, and bind receives that root. The parent is still used to build layout params
    // for it. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.adapter_item_add_first_friend_local_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private AdapterItemAddFirstFriendLocalContactBinding(@NonNull ConstraintLayout rootView,
      @NonNull BounceTextButton btnConfirmSend, @NonNull TextView contactAddSuccess,
      @NonNull ConstraintLayout itemView, @NonNull LottieAnimationView loadingProgress,
      @NonNull TextView nameTextView, @NonNull ProfilePicture profilePicture) {
    this.rootView = rootView;
    this.btnConfirmSend = btnConfirmSend;
    this.contactAddSuccess = contactAddSuccess;
    this.itemView = itemView;
    this.loadingProgress = loadingProgress;
    this.nameTextView = nameTextView;
    this.profilePicture = profilePicture;
  }

  @NonNull
  public static AdapterItemAddFirstFriendLocalContactBinding bind(@NonNull View rootView) {
    // On the first missing required child, id holds that child's id.
    int id;
    // Lookups run in field order. If both btn_confirm_send and name_text_view are missing, the
    // message names btn_confirm_send, because the first failure breaks out before later ids are
    // tried.
    missingId: {
      id = R.id.btn_confirm_send;
      BounceTextButton btnConfirmSend = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmSend == null) {
        break missingId;
      }

      id = R.id.contact_add_success;
      TextView contactAddSuccess = ViewBindings.findChildViewById(rootView, id);
      if (contactAddSuccess == null) {
        break missingId;
      }

      // Not looked up: the row container is the root view itself, so it is cast rather than
      // searched for, and no missing-id check applies to it.
      ConstraintLayout itemView = (ConstraintLayout) rootView;

      id = R.id.loading_progress;
      LottieAnimationView loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.name_text_view;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.profile_picture;
      ProfilePicture profilePicture = ViewBindings.findChildViewById(rootView, id);
      if (profilePicture == null) {
        break missingId;
      }

      return new AdapterItemAddFirstFriendLocalContactBinding((ConstraintLayout) rootView,
          btnConfirmSend, contactAddSuccess, itemView, loadingProgress, nameTextView,
          profilePicture);
    }
    // Reached only by a break. getResourceName turns the failing id into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
