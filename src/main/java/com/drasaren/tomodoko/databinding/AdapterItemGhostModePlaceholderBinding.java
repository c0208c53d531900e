/*
 * Wraps the adapter_item_ghost_mode_placeholder layout's root ConstraintLayout and its two
 * TextViews in typed final fields. Both inflate overloads end in bind, which looks each view up by
 * id once and throws a NullPointerException naming the first missing resource, so a returned
 * binding always has every field set.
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

public final class AdapterItemGhostModePlaceholderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final TextView reminderTextView;

  private AdapterItemGhostModePlaceholderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView descriptionTextView, @NonNull TextView reminderTextView) {
    this.rootView = rootView;
    this.descriptionTextView = descriptionTextView;
    this.reminderTextView = reminderTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemGhostModePlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemGhostModePlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater uses parent only for layout params; attaching is done
    // below, and attachToParent true with a null parent throws from addView.
    View root = inflater.inflate(R.layout.adapter_item_ghost_mode_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemGhostModePlaceholderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.description_text_view;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.reminder_text_view;
      TextView reminderTextView = ViewBindings.findChildViewById(rootView, id);
      if (reminderTextView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new AdapterItemGhostModePlaceholderBinding((ConstraintLayout) rootView,
          descriptionTextView, reminderTextView);
    }
    // Example: if description_text_view is found but reminder_text_view is missing, id is left at
    // R.id.reminder_text_view, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
