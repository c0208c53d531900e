/*
 * Binds the room_preview_image layout, a ConstraintLayout root containing two ProfilePicture views
 * found by id. Both inflate overloads delegate to bind, which looks up the bottom picture first
 * and then the top one. The binding is created only when both are found, so the two public fields
 * are never null. Otherwise the first missing one is reported through a NullPointerException.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.ProfilePicture;

public final class RoomPreviewImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the custom ProfilePicture view. A child with this id but another class fails in bind
   * with ClassCastException rather than a null result.
   */
  @NonNull
  public final ProfilePicture profilePictureBot;

  @NonNull
  public final ProfilePicture profilePictureTop;

  private RoomPreviewImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProfilePicture profilePictureBot, @NonNull ProfilePicture profilePictureTop) {
    this.rootView = rootView;
    this.profilePictureBot = profilePictureBot;
    this.profilePictureTop = profilePictureTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomPreviewImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomPreviewImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout params but attaches manually. A null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.room_preview_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomPreviewImageBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by resource name.
    int id;
    // A break from either null check skips the return and falls through to the throw, with id
    // naming the unresolved view.
    missingId: {
      id = R.id.profile_picture_bot;
      ProfilePicture profilePictureBot = ViewBindings.findChildViewById(rootView, id);
      if (profilePictureBot == null) {
        break missingId;
      }

      id = R.id.profile_picture_top;
      ProfilePicture profilePictureTop = ViewBindings.findChildViewById(rootView, id);
      if (profilePictureTop == null) {
        break missingId;
      }

      // Reached only when both pictures resolved. The root element must be a ConstraintLayout for
      // the cast.
      return new RoomPreviewImageBinding((ConstraintLayout) rootView, profilePictureBot,
          profilePictureTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
