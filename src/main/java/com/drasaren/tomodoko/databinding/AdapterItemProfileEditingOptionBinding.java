/*
 * Binds the adapter_item_profile_editing_option layout: a ConstraintLayout root with a TextView
 * and an ImageView. The inflate overloads build the tree and pass its root to bind. bind finds
 * both children by id and returns a binding, or throws a NullPointerException that names the first
 * missing id.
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

public final class AdapterItemProfileEditingOptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView contextTextView;

  @NonNull
  public final ImageView selectedFrame;

  private AdapterItemProfileEditingOptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView contextTextView, @NonNull ImageView selectedFrame) {
    this.rootView = rootView;
    this.contextTextView = contextTextView;
    this.selectedFrame = selectedFrame;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemProfileEditingOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemProfileEditingOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the inflater returns the layout root, not parent.
    // Attachment, if asked for, happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_item_profile_editing_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemProfileEditingOptionBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      // If context_text_view is missing, selected_frame is never looked up and the message names
      // context_text_view.
      id = R.id.context_text_view;
      TextView contextTextView = ViewBindings.findChildViewById(rootView, id);
      if (contextTextView == null) {
        break missingId;
      }

      id = R.id.selected_frame;
      ImageView selectedFrame = ViewBindings.findChildViewById(rootView, id);
      if (selectedFrame == null) {
        break missingId;
      }

      // The cast fails with ClassCastException unless the root is a ConstraintLayout.
      return new AdapterItemProfileEditingOptionBinding((ConstraintLayout) rootView, contextTextView,
          selectedFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
