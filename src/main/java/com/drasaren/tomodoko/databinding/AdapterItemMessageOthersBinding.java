/*
 * Holds direct references to the views of the adapter_item_message_others layout, so callers can
 * reach them without repeated lookups. Both inflate overloads create the view tree and pass it to
 * bind. bind resolves four child views by ID in a fixed order and stops at the first one that is
 * missing, throwing a NullPointerException that names it. Otherwise it wraps the root and the four
 * views in a new instance, whose references are all final once built.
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

@SuppressWarnings("PMD")
public final class AdapterItemMessageOthersBinding implements ViewBinding {
  /**
   * Private, so the root is reached only through getRoot, which returns it typed as a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound to the view with ID message_content_text_view, not to an ID matching this field's name.
   */
  @NonNull
  public final TextView messageTextView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final ProfilePicture profilePicture;

  @NonNull
  public final ConstraintLayout typingLayout;

  /**
   * Private; instances come only from bind, which has already checked every argument for null.
   */
  private AdapterItemMessageOthersBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView messageTextView, @NonNull TextView nameTextView,
      @NonNull ProfilePicture profilePicture, @NonNull ConstraintLayout typingLayout) {
    this.rootView = rootView;
    this.messageTextView = messageTextView;
    this.nameTextView = nameTextView;
    this.profilePicture = profilePicture;
    this.typingLayout = typingLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root's own layout parameters from the XML are dropped and the
   * view is left unattached.
   */
  @NonNull
  public static AdapterItemMessageOthersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemMessageOthersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only so its layout parameters apply; the inflater never attaches the
    // view, and any attaching is done separately below.
    View root = inflater.inflate(R.layout.adapter_item_message_others, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemMessageOthersBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.message_content_text_view;
      TextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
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

      id = R.id.typing_layout;
      ConstraintLayout typingLayout = ViewBindings.findChildViewById(rootView, id);
      if (typingLayout == null) {
        break missingId;
      }

      return new AdapterItemMessageOthersBinding((ConstraintLayout) rootView, messageTextView,
          nameTextView, profilePicture, typingLayout);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message; for
    // example, a missing profile_picture yields a message ending in id/profile_picture.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
