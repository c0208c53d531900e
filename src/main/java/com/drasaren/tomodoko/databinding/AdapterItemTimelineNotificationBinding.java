/*
 * Inflates the timeline notification item layout and keeps typed references to its title texts and
 * profile picture views. The root goes from inflate to bind. Bind requires every listed child,
 * including both picture layouts and all three ProfilePicture views, and only then builds the
 * binding through the private constructor. A missing child stops bind with a NullPointerException
 * that names the first absent id in lookup order.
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
import com.drasaren.tomodoko.ui.component.ProfilePicture;

public final class AdapterItemTimelineNotificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Both this layout and profilePictureLayout must exist in the inflated layout. findChildViewById
   * also matches hidden views, so visibility does not affect the lookup, and bind requires both no
   * matter which one the caller shows.
   */
  @NonNull
  public final ConstraintLayout doubleProfilePictureLayout;

  @NonNull
  public final ProfilePicture profilePicture;

  /**
   * profilePicture, profilePicture1 and profilePicture2 are separate ids, each looked up on its
   * own, so all three must be present.
   */
  @NonNull
  public final ProfilePicture profilePicture1;

  @NonNull
  public final ProfilePicture profilePicture2;

  @NonNull
  public final ConstraintLayout profilePictureLayout;

  @NonNull
  public final TextView subTitleTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private, and reached only from bind once all lookups have returned views.
   */
  private AdapterItemTimelineNotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout doubleProfilePictureLayout,
      @NonNull ProfilePicture profilePicture, @NonNull ProfilePicture profilePicture1,
      @NonNull ProfilePicture profilePicture2, @NonNull ConstraintLayout profilePictureLayout,
      @NonNull TextView subTitleTextView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.doubleProfilePictureLayout = doubleProfilePictureLayout;
    this.profilePicture = profilePicture;
    this.profilePicture1 = profilePicture1;
    this.profilePicture2 = profilePicture2;
    this.profilePictureLayout = profilePictureLayout;
    this.subTitleTextView = subTitleTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemTimelineNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemTimelineNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation. The optional attach comes afterwards, so layout params
    // still come from the parent when one is given.
    View root = inflater.inflate(R.layout.adapter_item_timeline_notification, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, and the root is attached before any child
      // is checked.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemTimelineNotificationBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The first miss ends the search. If profilePicture1 and titleTextView are both absent, the
    // message names profilePicture1.
    missingId: {
      id = R.id.doubleProfilePictureLayout;
      ConstraintLayout doubleProfilePictureLayout = ViewBindings.findChildViewById(rootView, id);
      if (doubleProfilePictureLayout == null) {
        break missingId;
      }

      id = R.id.profilePicture;
      ProfilePicture profilePicture = ViewBindings.findChildViewById(rootView, id);
      if (profilePicture == null) {
        break missingId;
      }

      id = R.id.profilePicture1;
      ProfilePicture profilePicture1 = ViewBindings.findChildViewById(rootView, id);
      if (profilePicture1 == null) {
        break missingId;
      }

      id = R.id.profilePicture2;
      ProfilePicture profilePicture2 = ViewBindings.findChildViewById(rootView, id);
      if (profilePicture2 == null) {
        break missingId;
      }

      id = R.id.profilePictureLayout;
      ConstraintLayout profilePictureLayout = ViewBindings.findChildViewById(rootView, id);
      if (profilePictureLayout == null) {
        break missingId;
      }

      id = R.id.subTitleTextView;
      TextView subTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subTitleTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // A root of any class other than ConstraintLayout fails this cast with a ClassCastException
      // after all lookups pass.
      return new AdapterItemTimelineNotificationBinding((ConstraintLayout) rootView,
          doubleProfilePictureLayout, profilePicture, profilePicture1, profilePicture2,
          profilePictureLayout, subTitleTextView, titleTextView);
    }
    // Reached only by a break. A missing subTitleTextView reads
    // com.drasaren.tomodoko:id/subTitleTextView in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
