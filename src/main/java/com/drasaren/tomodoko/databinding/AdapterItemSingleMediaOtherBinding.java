/*
 * Binds a ConstraintLayout row with a media thumbnail, two text views and a profile picture.
 * inflate builds the tree and passes it to bind. bind resolves media_thumbnail, message_text_view,
 * name_text_view and profile_picture in that order. It returns a binding only when all four are
 * present and otherwise throws a NullPointerException naming the first id it could not find.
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
import com.drasaren.tomodoko.ui.chat.component.MediaMessageThumbnail;
import com.drasaren.tomodoko.ui.component.ProfilePicture;

public final class AdapterItemSingleMediaOtherBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view that bind received.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MediaMessageThumbnail mediaThumbnail;

  @NonNull
  public final TextView messageTextView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final ProfilePicture profilePicture;

  @NonNull
  public static AdapterItemSingleMediaOtherBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root lacks container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemSingleMediaOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters to the inflater. Attaching is done by hand below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_item_single_media_other, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws, a root added by addView remains in the parent.
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private AdapterItemSingleMediaOtherBinding(@NonNull ConstraintLayout rootView,
      @NonNull MediaMessageThumbnail mediaThumbnail, @NonNull TextView messageTextView,
      @NonNull TextView nameTextView, @NonNull ProfilePicture profilePicture) {
    this.rootView = rootView;
    this.mediaThumbnail = mediaThumbnail;
    this.messageTextView = messageTextView;
    this.nameTextView = nameTextView;
    this.profilePicture = profilePicture;
  }

  @NonNull
  public static AdapterItemSingleMediaOtherBinding bind(@NonNull View rootView) {
    // id tracks the last view looked up, for the error message
    int id = R.id.media_thumbnail;
    // Each found view is cast unchecked to its field type, so a view with this id but another
    // class fails with ClassCastException, not the missing-view error.
    MediaMessageThumbnail mediaThumbnail =
        (MediaMessageThumbnail) ViewBindings.findChildViewById(rootView, R.id.media_thumbnail);
    if (mediaThumbnail != null) {
      id = R.id.message_text_view;
      TextView messageTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.message_text_view);
      if (messageTextView != null) {
        id = R.id.name_text_view;
        TextView nameTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.name_text_view);
        if (nameTextView != null) {
          // Example: with the thumbnail and both texts found but no profile picture, id is
          // profile_picture when the lookup returns null. The throw below then names
          // profile_picture.
          id = R.id.profile_picture;
          ProfilePicture profilePicture = (ProfilePicture) ViewBindings.findChildViewById(rootView,
              R.id.profile_picture);
          if (profilePicture != null) {
            // All four children were found; the root cast requires a ConstraintLayout at the top
            // of the layout.
            return new AdapterItemSingleMediaOtherBinding((ConstraintLayout) rootView,
                mediaThumbnail, messageTextView, nameTextView, profilePicture);
          }
        }
      }
    }
    // Only the first missing id in lookup order appears in the message, and later views are never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
