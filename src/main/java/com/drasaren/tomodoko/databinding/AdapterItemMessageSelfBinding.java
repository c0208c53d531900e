/*
 * Gives typed access to the adapter_item_message_self layout, whose root holds a status image and
 * a message text. inflate creates the tree and defers to bind, which looks up the image first and
 * then the text. The first view not found ends the lookup, and its resource name is reported in a
 * NullPointerException. A successful bind returns a new instance holding the root and both
 * children as final fields.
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

@SuppressWarnings("PMD")
public final class AdapterItemMessageSelfBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound to the ID message_state_image_view, whose name differs from this field's.
   */
  @NonNull
  public final ImageView messageStatusImageView;

  /**
   * Bound to message_content_text_view, the same ID that the others-message bindings in this
   * package look up for their text.
   */
  @NonNull
  public final TextView messageTextView;

  private AdapterItemMessageSelfBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView messageStatusImageView, @NonNull TextView messageTextView) {
    this.rootView = rootView;
    this.messageStatusImageView = messageStatusImageView;
    this.messageTextView = messageTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemMessageSelfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemMessageSelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_item_message_self, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemMessageSelfBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so the exception always names the view that was missing; if both
    // views are absent, only message_state_image_view is reported, since it is checked first.
    int id;
    missingId: {
      id = R.id.message_state_image_view;
      ImageView messageStatusImageView = ViewBindings.findChildViewById(rootView, id);
      if (messageStatusImageView == null) {
        break missingId;
      }

      id = R.id.message_content_text_view;
      TextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      return new AdapterItemMessageSelfBinding((ConstraintLayout) rootView, messageStatusImageView,
          messageTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
