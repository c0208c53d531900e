/*
 * Binds the adapter_item_profile_mock_input_field layout: a ConstraintLayout root with one
 * TextView child. inflate builds the tree and calls bind. bind looks up that TextView and wraps
 * both views, or throws an exception naming its id.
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

public final class AdapterItemProfileMockInputFieldBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView sendMessageTextView;

  private AdapterItemProfileMockInputFieldBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView sendMessageTextView) {
    this.rootView = rootView;
    this.sendMessageTextView = sendMessageTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemProfileMockInputFieldBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemProfileMockInputFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the next step so the inflater returns the layout root; parent must be
    // non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_item_profile_mock_input_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemProfileMockInputFieldBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.send_message_text_view;
      // This single lookup is the only way to reach the exception below, so the message always
      // names send_message_text_view.
      TextView sendMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (sendMessageTextView == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a ConstraintLayout.
      return new AdapterItemProfileMockInputFieldBinding((ConstraintLayout) rootView,
          sendMessageTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
