/*
 * Binds a ConstraintLayout row with a media thumbnail, a status image and a message text. inflate
 * builds the view tree and passes it to bind. bind looks up media_thumbnail,
 * message_status_image_view and message_text_view in that order and throws a NullPointerException
 * naming the first one missing, so every field of a returned binding is non-null.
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
import com.drasaren.tomodoko.ui.chat.component.MediaMessageThumbnail;

public final class AdapterItemSingleMediaSelfBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The media_thumbnail and message_text_view ids are also used by the other media row binding,
   * with a different set of siblings.
   */
  @NonNull
  public final MediaMessageThumbnail mediaThumbnail;

  @NonNull
  public final ImageView messageStatusImageView;

  @NonNull
  public final TextView messageTextView;

  @NonNull
  public static AdapterItemSingleMediaSelfBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no container layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemSingleMediaSelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. The addView below does, only on request, and it requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.adapter_item_single_media_self, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Attachment happens before bind, so a failed lookup leaves the root inside the parent.
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private AdapterItemSingleMediaSelfBinding(@NonNull ConstraintLayout rootView,
      @NonNull MediaMessageThumbnail mediaThumbnail, @NonNull ImageView messageStatusImageView,
      @NonNull TextView messageTextView) {
    this.rootView = rootView;
    this.mediaThumbnail = mediaThumbnail;
    this.messageStatusImageView = messageStatusImageView;
    this.messageTextView = messageTextView;
  }

  @NonNull
  public static AdapterItemSingleMediaSelfBinding bind(@NonNull View rootView) {
    // id tracks the last view looked up, for the error message
    int id = R.id.media_thumbnail;
    MediaMessageThumbnail mediaThumbnail =
        (MediaMessageThumbnail) ViewBindings.findChildViewById(rootView, R.id.media_thumbnail);
    if (mediaThumbnail != null) {
      // Example: if the thumbnail exists but the status image does not, id is
      // message_status_image_view and message_text_view is never searched.
      id = R.id.message_status_image_view;
      ImageView messageStatusImageView = (ImageView) ViewBindings.findChildViewById(rootView,
          R.id.message_status_image_view);
      if (messageStatusImageView != null) {
        id = R.id.message_text_view;
        TextView messageTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.message_text_view);
        if (messageTextView != null) {
          // The cast requires the layout's top element to be a ConstraintLayout; any other type
          // throws ClassCastException.
          return new AdapterItemSingleMediaSelfBinding((ConstraintLayout) rootView, mediaThumbnail,
              messageStatusImageView, messageTextView);
        }
      }
    }
    // Reports one id only, the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
