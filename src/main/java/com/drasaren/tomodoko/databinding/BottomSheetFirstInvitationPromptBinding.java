/*
 * Collects the seven required child views of the first invitation prompt sheet into final fields
 * so that callers can use them without id lookups. inflate builds the tree from the layout
 * resource, and bind can also wrap an existing tree; both routes create the object only through
 * bind. bind visits the ids in a fixed order and stops at the first one that has no view. The
 * object is created only after every view has been found.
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
import com.drasaren.tomodoko.ui.component.BounceTextButton;

/**
 * All references are final, so a binding stays tied to the tree it was bound to; a freshly
 * inflated tree needs its own bind call.
 */
public final class BottomSheetFirstInvitationPromptBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView btnInfo;

  @NonNull
  public final BounceTextButton btnInviteFirstFriend;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final ImageView dragBar;

  @NonNull
  public final ImageView popsPromptImageView;

  @NonNull
  public final TextView titleTextView;

  /**
   * The constructor is private, so instances come only from bind, after every argument has been
   * checked non-null.
   */
  private BottomSheetFirstInvitationPromptBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnClose, @NonNull TextView btnInfo,
      @NonNull BounceTextButton btnInviteFirstFriend, @NonNull TextView descriptionTextView,
      @NonNull ImageView dragBar, @NonNull ImageView popsPromptImageView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnInfo = btnInfo;
    this.btnInviteFirstFriend = btnInviteFirstFriend;
    this.descriptionTextView = descriptionTextView;
    this.dragBar = dragBar;
    this.popsPromptImageView = popsPromptImageView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that bind received, not a copy or a wrapper.
    return rootView;
  }

  @NonNull
  public static BottomSheetFirstInvitationPromptBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root is created detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetFirstInvitationPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag stays false so that the inflater returns the layout root rather than parent;
    // the parent is used only for layout params.
    View root = inflater.inflate(R.layout.bottom_sheet_first_invitation_prompt, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetFirstInvitationPromptBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump past the constructor call, with id still
    // holding the id that was being searched for.
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnInfo;
      // btnInfo is looked up as a TextView, so any view that extends TextView under this id is
      // accepted; a view of an unrelated class throws ClassCastException during the assignment.
      TextView btnInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnInfo == null) {
        break missingId;
      }

      id = R.id.btnInviteFirstFriend;
      BounceTextButton btnInviteFirstFriend = ViewBindings.findChildViewById(rootView, id);
      if (btnInviteFirstFriend == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.dragBar;
      ImageView dragBar = ViewBindings.findChildViewById(rootView, id);
      if (dragBar == null) {
        break missingId;
      }

      id = R.id.popsPromptImageView;
      ImageView popsPromptImageView = ViewBindings.findChildViewById(rootView, id);
      if (popsPromptImageView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only when all seven lookups return views. The root is cast to ConstraintLayout, so
      // a layout with a different root class fails here.
      return new BottomSheetFirstInvitationPromptBinding((ConstraintLayout) rootView, btnClose,
          btnInfo, btnInviteFirstFriend, descriptionTextView, dragBar, popsPromptImageView,
          titleTextView);
    }
    // Failure is reported as a NullPointerException naming the resource. For example, if btnInfo
    // is absent the message ends in "com.drasaren.tomodoko:id/btnInfo".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
