/*
 * Wraps the adapter_item_message_separator layout. inflate creates the view tree, then bind
 * locates the single description TextView under the root and returns both references. If that view
 * is missing, bind throws a NullPointerException carrying the missing ID's resource name.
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

@SuppressWarnings("PMD")
public final class AdapterItemMessageSeparatorBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the passed root to that class before storing it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView descriptionTextView;

  private AdapterItemMessageSeparatorBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView descriptionTextView) {
    this.rootView = rootView;
    this.descriptionTextView = descriptionTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's own layout parameters from the XML are dropped, so the container
   * the view is later added to must supply them.
   */
  @NonNull
  public static AdapterItemMessageSeparatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemMessageSeparatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_item_message_separator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemMessageSeparatorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The system message binding looks up the same description_text_view ID, so both layouts
      // share this view ID.
      id = R.id.description_text_view;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      return new AdapterItemMessageSeparatorBinding((ConstraintLayout) rootView,
          descriptionTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
