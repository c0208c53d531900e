/*
 * Binds the timeline post message row, which holds a text input layout and its edit text. inflate
 * inflates the layout and always passes through bind. bind resolves both children by id, in order,
 * and fails on the first one absent. The resulting object keeps them as final fields next to the
 * ConstraintLayout root returned by getRoot.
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

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.drasaren.tomodoko.R;

public final class AdapterItemTimelinePostMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText postEditText;

  @NonNull
  public final TextInputLayout postTextInputLayout;

  private AdapterItemTimelinePostMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText postEditText, @NonNull TextInputLayout postTextInputLayout) {
    this.rootView = rootView;
    this.postEditText = postEditText;
    this.postTextInputLayout = postTextInputLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemTimelinePostMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout width and height attributes are not turned into layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemTimelinePostMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_item_timeline_post_message, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemTimelinePostMessageBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // If post_edit_text is found but post_text_input_layout is not, id has already moved to
    // R.id.post_text_input_layout, so that is the name reported.
    missingId: {
      id = R.id.post_edit_text;
      TextInputEditText postEditText = ViewBindings.findChildViewById(rootView, id);
      if (postEditText == null) {
        break missingId;
      }

      id = R.id.post_text_input_layout;
      TextInputLayout postTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (postTextInputLayout == null) {
        break missingId;
      }

      return new AdapterItemTimelinePostMessageBinding((ConstraintLayout) rootView, postEditText,
          postTextInputLayout);
    }
    // getResourceName gives the full package:id/entry string used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
